/*
 * Gives Weex JavaScript pages native helpers for update checks, paid-goods purchases, app and
 * device info, the privacy and permission prompts, notification checks and system settings
 * screens. Methods that show UI or start requests cast the Weex instance's Context to
 * AppMainActivity or Activity, so they need a page hosted in such an activity. payGoods stores the
 * activity and a new PayUtils in fields and hands the JS callback to the activity.
 * getBuyVipRequest then reads those fields from its network callbacks, and one payment path
 * returns through startActivityForResult with REQUEST_CODE_PAYMENT. downloadFile and
 * saveImageToPhotosAlbum only request storage permission, with request code 1, which
 * onRequestPermissionsResult matches.
 */
package com.talvalix.helper.module;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.talvalix.helper.R;
import com.talvalix.helper.app.CBApplication;
import com.talvalix.helper.model.AliPayModel;
import com.talvalix.helper.model.UpDataAppModel;
import com.talvalix.helper.model.WePayModel;
import com.talvalix.helper.privacy.PrivacyPolicyHelper;
import com.talvalix.helper.ui.conmom.activity.AppMainActivity;
import com.talvalix.helper.ui.main_home.api.HomeServiceMethods;
import com.talvalix.helper.ui.vip.api.VipServiceMethods;
import com.talvalix.helper.ui.vip.request.VipRequest;
import com.talvalix.helper.util.common.UpLoadAppUtils;
import com.talvalix.helper.util.common.UserUtils;
import com.talvalix.helper.util.common.Util;
import com.talvalix.helper.util.device.DensityUtils;
import com.talvalix.helper.util.device.HardwareUtil;
import com.talvalix.helper.util.device.ScreenUtils;
import com.talvalix.helper.util.json.PinkJSON;
import com.talvalix.helper.util.pay.PayUtils;
import com.talvalix.helper.util.view.ToastUtil;
import com.talvalix.helper.util.web.NetCallbacks;
import com.talvalix.helper.util.web.retrofit_rxjava.subscribers.PinkSubscriber;
import com.talvalix.helper.view.conmom.ComDialog;
import com.talvalix.helper.view.other.LogUtil;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.calvovel.libpinkpay.PaymentActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LovesSrategyModule extends WXModule {
    private final static String TAG = "LovesSrategyModule";
    /**
     * Holds the activity from the most recent payGoods call; the subscribers created in
     * getBuyVipRequest read it when their response arrives.
     */
    private AppMainActivity activity;
    /**
     * Created again on every payGoods call; only the type 0 success path uses it.
     */
    private PayUtils payUtils;
    /**
     * Passed to startActivityForResult when PaymentActivity is launched, so the host activity can
     * tell that result apart from others.
     */
    public static int REQUEST_CODE_PAYMENT = 1010;


    /**
     * 检测版本更新
     */
    @JSMethod
    public void checkUpdateDialog() {
        // The activity goes to the subscriber and to the update dialog; this method takes no JS
        // callback, so JS learns nothing of the outcome.
        AppMainActivity activity = (AppMainActivity) mWXSDKInstance.getContext();
        HomeServiceMethods.getInstance().getUpDataApp(new PinkSubscriber<UpDataAppModel>(activity) {
            // Failures are ignored; no toast, log or retry follows.
            @Override
            public void onFail(boolean isCommonError, String errorCode, String errorMsg) {

            }

            @Override
            public void onSuccess(UpDataAppModel upDataAppModel) {
                // A null model or missing latest_version_info means there is nothing to offer, so
                // no dialog appears.
                if (upDataAppModel != null && upDataAppModel.getLatest_version_info() != null) {
                    UpLoadAppUtils.showUpdataDialog(activity, upDataAppModel);
                }
            }
        });
    }

    /**
     * 购买商品（微信或支付宝支付）
     */
    @JSMethod
    public void payGoods(Map map, JSCallback callback) {
        // Both fields must be set before getBuyVipRequest runs, because its subscribers read them
        // later rather than taking them as arguments.
        activity = (AppMainActivity) mWXSDKInstance.getContext();
        payUtils = new PayUtils(activity);
        // This method never invokes callback itself; only the activity holds it from here on.
        activity.setCallback(callback);
        // Each of goodId, morth and type is read with toString and parseInt, so all three keys
        // must be present with int-parsable values; a missing key or bad value throws before any
        // request is sent.
        getBuyVipRequest(Integer.parseInt(map.get("goodId").toString()), Integer.parseInt(map.get("morth").toString()), Integer.parseInt(map.get("type").toString()));
    }

    /**
     * type : 0 微信   1支付宝
     */
    private void getBuyVipRequest(int goodId, int morth, int type) {
        // The request carries all three values, and type also picks the endpoint: 0 goes to
        // getVipPayWXInfo, and any other value, not only 1, goes to getVipPayALIInfo.
        VipRequest vipRequest = new VipRequest();
        vipRequest.setMonth(morth);
        vipRequest.setGoods_id(goodId);
        vipRequest.setType(type);
        if (type == 0) {
            //微信
            VipServiceMethods.getInstance().getVipPayWXInfo(vipRequest, new PinkSubscriber<WePayModel>(activity) {
                @Override
                public void onFail(boolean isCommonError, String errorCode, String errorMsg) {
                    ToastUtil.makeTipToast(activity, "请求微信支付失败");
                }

                @Override
                public void onSuccess(WePayModel wePayModel) {
                    ToastUtil.makeTipToast(activity, "正在为您准备支付中...");
                    // Only the app id, partner id and prepay id from the response reach PayUtils;
                    // the rest of the model is not used here.
                    payUtils.pay(wePayModel.getAppid(), wePayModel.getPartnerid(), wePayModel.getPrepay_id());
                }
            });

        } else {
            //支付宝
            VipServiceMethods.getInstance().getVipPayALIInfo(vipRequest, new PinkSubscriber<AliPayModel>(activity) {
                @Override
                public void onFail(boolean isCommonError, String errorCode, String errorMsg) {
                    ToastUtil.makeTipToast(activity, "请求支付宝支付失败");
                }

                @Override
                public void onSuccess(AliPayModel data) {
                    ToastUtil.makeTipToast(activity, "正在为您准备支付中...");
                    // The whole AliPayModel is serialized to JSON under the CHARGE extra, and
                    // PaymentActivity's result returns to the activity's onActivityResult with
                    // REQUEST_CODE_PAYMENT.
                    Gson gson = new Gson();
                    Intent intent = new Intent(activity, PaymentActivity.class);
                    intent.putExtra("net.calvovel.pinkpay.PaymentActivity.CHARGE", gson.toJson(data));
                    activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
                }
            });
        }
    }


    /**
     * 同步用户信息
     */
    @JSMethod(uiThread = true)
    public void syncUserInfo(){
        // Uses the application context, so it works without a hosting activity and returns nothing
        // to JS.
        UserUtils.syncUserForEros(CBApplication.appContext);
    }


    /**
     * 获取APP的版本信息
     */
    @JSMethod(uiThread = true)
    public void getAppInfo(Map map, JSCallback callback) {
        // map is only logged; the reply does not depend on it.
        LogUtil.d(TAG, "getAppInfo==" + (map == null ? "" : map.toString()));
        // The reply has the shape {info: {...}} and is turned into a Map through PinkJSON before
        // the callback receives it.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject jb = new JSONObject();
            jb.put("platform", "LoveBook");
            jb.put("product", "LoveBook");
            // getVersion returns the same literal, so the two stay in step only if both are edited
            // together.
            jb.put("product_version", "1.2.5");//版本号
            jb.put("os", "android");
            jb.put("os_version", android.os.Build.VERSION.RELEASE);//系统版本
            jb.put("screen", ScreenUtils.getScreenWidthAndHeight(CBApplication.appContext));//对应手机分辨率
            jb.put("device", HardwareUtil.getSoleClientUUID(CBApplication.appContext));//设备号
            jb.put("channel", HardwareUtil.getUmengChannel(CBApplication.appContext));//渠道信息
            jsonObject.put("info", jb);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map appInfoMap = PinkJSON.parseObject(jsonObject.toString(), Map.class);
        callback.invoke(appInfoMap);
    }


    /**
     * 显示App的隐私协议
     */
    @JSMethod(uiThread = true)
    public void showPrivacyPolicy(JSCallback callback) {
        AppMainActivity activity = (AppMainActivity) mWXSDKInstance.getContext();
        // JS is told only of success, with an empty map; on failure Util.clearTrack runs and the
        // callback is never invoked.
        PrivacyPolicyHelper.checkToShowPrivacyPolicyDialog(activity, new NetCallbacks.LoadCallback() {
            @Override
            public void report(boolean success) {
                if (!success) {
                    Util.clearTrack(activity);
                } else {
                    callback.invoke(new HashMap());
                }
            }
        });
    }

    @JSMethod(uiThread = true)
    public void showPermissionsAlows(JSCallback callback) {
        AppMainActivity activity = (AppMainActivity) mWXSDKInstance.getContext();
        // Both result handlers are empty and callback is never invoked, so JS gets no reply
        // whatever the user chooses.
        XXPermissions.with(activity)
                .permission(
                        "android.permission.READ_PHONE_STATE",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE")
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {

                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {

                    }
                });
    }

    /**
     * 获取android状态栏的高度，使用场景IOS不处理
     */
    @JSMethod(uiThread = true)
    public void getStatusBarHeight(JSCallback jsCallback) {
        // invokeAndKeepAlive leaves the callback usable for later invocations; below KITKAT the
        // reported height is 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            jsCallback.invokeAndKeepAlive(DensityUtils.getStatusHeight(mWXSDKInstance.getContext()));
        } else {
            jsCallback.invokeAndKeepAlive(0);
        }
    }

    /**
     * 获取APP版本名称
     */
    @JSMethod(uiThread = true)
    public void getVersion(JSCallback jsCallback) {
        jsCallback.invokeAndKeepAlive("1.2.5");
    }


    /**
     * 检查机主是否授权APP推送权限
     */
    @JSMethod(uiThread = true)
    public void deviceAuthroize(String requeseStr, JSCallback callback) {
        // Only the exact string "push" is handled; any other string gets no callback, and a null
        // requeseStr throws on isEmpty.
        if (!requeseStr.isEmpty() && requeseStr.equals("push")) {
            // 判断推送权限是否被授权
            NotificationManagerCompat manager = NotificationManagerCompat.from(mWXSDKInstance.getContext());
            boolean isOpened = manager.areNotificationsEnabled();
            Map<String, Object> resultMap = new HashMap<>();
            // Both keys carry the same enabled flag, so a page cannot tell support from
            // authorization through this reply.
            resultMap.put("support", isOpened);
            resultMap.put("authroized", isOpened);
            callback.invoke(resultMap);
        }
    }


    @JSMethod(uiThread = true)
    public void downloadFile(String iPath) {
        // iPath is ignored; the call only asks for storage permission when it is missing.
        checkPermisstion();
    }

    @JSMethod(uiThread = true)
    public void saveImageToPhotosAlbum(String iPath) {
        checkPermisstion();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the one checkPermisstion uses. Runtime grants exist only from M, and only the
        // first permission's result is inspected. A cancelled prompt gives no results.
        if (requestCode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && grantResults.length > 0) {
            //判断用户是否勾选了“不再提示”
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // A denial while the rationale may still be shown produces no toast, since the
                // prompt can be raised again later.
                boolean b = ((Activity) mWXSDKInstance.getContext()).shouldShowRequestPermissionRationale(permissions[0]);
                if (!b) {
                    Toast.makeText(mWXSDKInstance.getContext(), "请到手机应用设置界面开启相关权限", Toast.LENGTH_SHORT).show();

                }
            } else {
                Toast.makeText(mWXSDKInstance.getContext(), "权限获取成功", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void checkPermisstion() {
        // Both permissions are requested together as soon as one is found missing, and break stops
        // a second prompt in the same call; code 1 is the value onRequestPermissionsResult checks.
        String[] PERMISSIONS = {
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
        };
        int permission;
        for (int x = 0; x < PERMISSIONS.length; x++) {
            permission = ContextCompat.checkSelfPermission(mWXSDKInstance.getContext(), PERMISSIONS[x]);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) mWXSDKInstance.getContext(), PERMISSIONS, 1);
                break;
            }
        }
    }

    /**
     * 前往系统应用详情设置界面
     */
    @JSMethod
    public void openSettingUrl() {
        // Opens this app's own system details screen, with the package URI built from the
        // context's package name.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", mWXSDKInstance.getContext().getPackageName(), null);
        intent.setData(uri);
        mWXSDKInstance.getContext().startActivity(intent);
    }

    /**
     * 展示课程Dialog
     */
    @JSMethod
    public void showCourseDialog() {
        Activity activity = (Activity) mWXSDKInstance.getContext();
        ComDialog.showDialog(activity);
    }

    @JSMethod
    public void joinQQGroup(String key, final JSCallback callback) {
        Intent intent = new Intent();
        // key is appended as-is, without encoding, to the end of the URI.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // Any exception from startActivity, such as no app handling the URI, reports false; true
        // means only that the start call returned.
        try {
            mWXSDKInstance.getContext().startActivity(intent);
            callback.invoke(true);
        } catch (Exception e) {
            callback.invoke(false);
        }
    }

    /**
     * 检查通知权限是否开启
     */
    @JSMethod
    public void isNotificationEnabled(JSCallback callback) {
        // Unlike deviceAuthroize, this needs no argument and replies with a bare boolean.
        boolean isOpened = NotificationManagerCompat.from(mWXSDKInstance.getContext()).areNotificationsEnabled();
        callback.invoke(isOpened);
    }


    /**
     * 跳转系统通知设置界面
     */
    @JSMethod
    public void goNificationSettings() {
        Context mContext = mWXSDKInstance.getContext();
        Intent intent = new Intent();
        // O and later use EXTRA_APP_PACKAGE; LOLLIPOP up to O passes the package and uid under the
        // app_package and app_uid keys; older versions fall back to the app details screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, mContext.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", mContext.getPackageName());
            intent.putExtra("app_uid", mContext.getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + mContext.getPackageName()));
        }
        mContext.startActivity(intent);
    }


    /**
     * 通知权限未开启的提示弹窗
     */
    @JSMethod()
    public void showNitificationDisabledDialog(final JSCallback callback) {
        AppMainActivity activity = (AppMainActivity) mWXSDKInstance.getContext();
        // Not cancelable, so the user must press a button and JS always gets true or false; the
        // positive button only reports true and opens no screen itself.
        new AlertDialog.Builder(activity, R.style.BaseDialog)
                .setTitle("允许通知权限")
                .setCancelable(false)
                .setMessage("限免福利、干货上新一个都不错过～ ")
                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(true);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(false);
                    }
                })
                .create().show();
    }


}
