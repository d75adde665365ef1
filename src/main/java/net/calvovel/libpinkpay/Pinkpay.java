/*
 * Starts the payment screen for a charge JSON string, from either an Activity or a support
 * Fragment, using REQUEST_CODE_PAYMENT so the caller's result callback can recognise it. Charges
 * on the "wx" channel (and "wft" from an Activity) go to the host app's own
 * <package>.wxapi.WXPayEntryActivity, and all others go to PaymentActivity. The remaining methods
 * set process-wide options on PinkpayObject or PinkpayLog, which only affect screens started after
 * the call.
 */
package net.calvovel.libpinkpay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Pinkpay {

    public static int REQUEST_CODE_PAYMENT = 1010;
    public static boolean DEBUG = true;

    public static void createPayment(Activity activity, String charge) {
        Log.d("Pinkpay","createPayment");
        // DEBUG is copied into the logger on every call, so a value set earlier through
        // enableDebugLog is overwritten here.
        PinkpayLog.DEBUG = DEBUG;
        try {
            JSONObject chargeObj = new JSONObject(charge);
            String channel = chargeObj.optString("channel");
            // For package com.example.app, a charge of {"channel":"wx"} resolves to
            // com.example.app.wxapi.WXPayEntryActivity.
            if ("wx".equals(channel) || "wft".equals(channel)) {
                String packageName = activity.getPackageName();
                Intent intent = new Intent();
                ComponentName cName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
                intent.setComponent(cName);
                intent.putExtra("net.calvovel.libpinkpay.PaymentActivity.CHARGE", charge);
                activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
                return;
            }
        } catch (JSONException e) {
            // A charge that cannot be parsed returns without starting anything, so the caller gets
            // no result callback.
            e.printStackTrace();
            return;
        } catch (ActivityNotFoundException e) {
            // This exception means the host app has no activity under that name in its manifest.
            e.printStackTrace();
            Log.e("PINKPAY", "请检查AndroidManifest.xml中是否注册了 包名.wxapi.WXPayEntryActivity的类");
            return;
        }

        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra("net.calvovel.libpinkpay.PaymentActivity.CHARGE", charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }

    public static void createPayment(android.support.v4.app.Fragment fragment, String charge) {
        PinkpayLog.DEBUG = DEBUG;
        try {
            JSONObject chargeObj = new JSONObject(charge);
            String channel = chargeObj.optString("channel");
            // Unlike the Activity variant, only "wx" is redirected here, and a parse error falls
            // through to PaymentActivity instead of returning.
            if ("wx".equals(channel)) {
                String packageName = fragment.getActivity().getPackageName();
                Intent intent = new Intent();
                ComponentName cName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
                intent.setComponent(cName);
                intent.putExtra("net.calvovel.libpinkpay.PaymentActivity.CHARGE", charge);
                fragment.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Log.e("PING++", "请检查AndroidManifest.xml中是否注册了 包名.wxapi.WXPayEntryActivity的类");
            return;
        }

        Intent intent = new Intent(fragment.getActivity(), PaymentActivity.class);
        intent.putExtra("net.calvovel.libpinkpay.PaymentActivity.CHARGE", charge);
        fragment.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }

    /**
     * @param qpayScheme QQ钱包支付完成后返回Pinkpay SDK所用的回调Scheme
     */
    public static void createPayment(Activity activity, String charge, String qpayScheme) {
        // The scheme is stored globally before starting, so it also applies to later payments
        // until it is replaced.
        PinkpayObject.getInstance().qpayScheme = qpayScheme;
        createPayment(activity, charge);
    }

    /**
     * @param qpayScheme QQ钱包支付完成后返回Pinkpay SDK所用的回调Scheme
     */
    public static void createPayment(android.support.v4.app.Fragment fragment, String charge, String qpayScheme) {
        PinkpayObject.getInstance().qpayScheme = qpayScheme;
        createPayment(fragment, charge);
    }

    public static void enableDebugLog(boolean enable) {
        PinkpayLog.DEBUG = enable;
    }

    public static void ignoreResultUrl(boolean ignore){
        PinkpayObject.getInstance().ignoreResultUrl = ignore;
    }

    public static void ignoreTitleBar(boolean ignore){
        PinkpayObject.getInstance().ignoreTitleBar = ignore;
    }
   public static String encryptData(String content, String key, String charset) {
        String encryptData = null;
        if (TextUtils.isEmpty(charset)) {
            encryptData = null;
        } else {
            encryptData = "";
        }
        return encryptData;
    }


}
