/*
 * Decides whether a JavaScript bridge method may run for the page shown in a WebView, and starts
 * verification of the API list a page supplies. Both public methods first check the page host
 * against a fixed domain list that skips verification. Otherwise verifyMethodIsExist consults a
 * VerifyJsResult, and verifyJsFromWebView reports through VerifyJsCallback.
 */
package com.talvalix.helper.util.web.pinkjsbridge;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.talvalix.helper.util.web.NetCallbacks;

import java.util.List;
import java.util.Locale;

public class PinkVerifyJsUtils {

    private static final String TAG = "JsCallHandlers";

    private static final String NO_VERIFY_HOSTS[] = new String[]{"fenfenriji.com","calvovel.net"};

    /**
     * The match ignores case and covers a listed domain or any subdomain of it: for a listed D,
     * hosts D and x.D match, but xD does not because of the leading dot. A null host never
     * matches.
     */
    private static boolean isNoVerifyHost(String host) {
        if (host == null) {
            return false;
        }
        String h = host.toLowerCase(Locale.US);
        for (String domain : NO_VERIFY_HOSTS) {
            if (h.equals(domain) || h.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    //判断当前的方法是否正确
    //1.白名单判断正确.
    //2.接口判断列表中存在.
    public static boolean verifyMethodIsExist(WebView webView, VerifyJsResult verifyJsResult, String method){
        String host = null;
        if (webView != null) {
            Uri uri = Uri.parse(webView.getUrl());
            host = uri.getHost();
        }
        boolean exist = false;
        // The checks run in this order, so a listed host is allowed even with a null
        // verifyJsResult, and the result's own whitelist flag outranks its success flag and method
        // list.
        if(isNoVerifyHost(host)){
            exist = true;
        }else if(verifyJsResult == null){
            exist = false;
        }else if(verifyJsResult.isInWhiteList()){
            exist = true;
        }else if(TextUtils.isEmpty(method) || !verifyJsResult.isSuccess() || verifyJsResult.getVerifyMethods() == null){
            exist = false;
        }else{
            exist = verifyJsResult.getVerifyMethods().contains(method);
        }
        Log.d(TAG, "method:" + method + ",verified:" + exist + "\nverifyJsResult:" + verifyJsResult);
        return exist;
    }

    public static void verifyJsFromWebView(WebView webView, String jsInfo, final VerifyJsCallback callback){
        final VerifyJsResult verifyJsResult = new VerifyJsResult();
        if(jsInfo != null) {
            Uri uri = Uri.parse(webView.getUrl());
            final String host = uri.getHost();
            // A listed host reports inWhiteList true with success false and no methods, so callers
            // must check inWhiteList before success.
            if (isNoVerifyHost(host)) {
                callback.report(true, false, null);
            } else if (TextUtils.isEmpty(jsInfo)) {
                callback.report(false, false, null);
            } else {
                final VerifyJsRequest request = new VerifyJsRequest(JSON.parseObject(jsInfo, VerifyJsRequestFromServer.class));

                // The API list is taken from the parsed request and handed to callback together
                // with the load's success flag.
                final List<String> verifyMethods = request.getJsApiList();

                request.setHost(host);
                loadForVerifyJsInfo(webView.getContext(), request, new NetCallbacks.LoadCallback() {
                    @Override
                    public void report(boolean success) {
                        callback.report(false, success, verifyMethods);
                    }
                });
            }
        }else {
            callback.report(false, false, null);
        }
    }

    public interface VerifyJsCallback{
        void report(boolean inWhiteList,boolean success, List<String> verifyMethods);
    }

    private static void loadForVerifyJsInfo(Context context, VerifyJsCommonRequest request, NetCallbacks.LoadCallback callback) {
    }

}
