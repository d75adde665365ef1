/*
 * Static helpers for GDT splash ads. loadGdtAd validates its inputs and hands the caller an
 * unloaded GdtSplashAdStdNode, createSplashAD builds the SDK SplashAD with a fallback slot id, and
 * the two permission methods check, request and then evaluate three runtime permissions. A
 * permission request started here comes back through the activity's onRequestPermissionsResult
 * tagged with REQUEST_CODE_PERMISSION, where hasAllPermissionsGranted can judge the results.
 */
package com.talvalix.helper.util.ad.gdt;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.talvalix.helper.contrat.enumconst.AdEnumConst;
import com.talvalix.helper.util.ad.common.AdStdNode;
import com.talvalix.helper.util.common.Util;
import com.talvalix.helper.util.web.NetCallbacks;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GdtAdUtils {

    //申请的广点通权限： READ_PHONE_STATE、WRITE_EXTERNAL_STORAGE、ACCESS_FINE_LOCATION
    public static final int REQUEST_CODE_PERMISSION = 1024;

    /**
     * Reports exactly once when callback is non-null: false with null for any invalid argument, an
     * inactive activity or a non-splash type, and true with a fresh node for splash. No SDK
     * request is made here; the node only carries codeId and position for later use.
     */
    public static void loadGdtAd(Activity activity, String position, AdEnumConst.GdtAdType gdtAdType, String codeId,
                                 NetCallbacks.LoadResultCallback<AdStdNode> callback
                                 ){
        if(gdtAdType==null || callback==null
                ||TextUtils.isEmpty(position)
                ||activity==null || !Util.activityIsActive(activity)){
            if(callback!=null){
                callback.report(false,null);
            }
            return;
        }
        switch (gdtAdType){
            case splash:{
                GdtSplashAdStdNode gdtAdStdNode=new GdtSplashAdStdNode();
                gdtAdStdNode.setGdtAdType(gdtAdType);
                // The node starts with hasLoad false and no SplashAD, marking it as not yet ready
                // to show.
                gdtAdStdNode.setHasLoad(false);
                gdtAdStdNode.setSplashAD(null);
                gdtAdStdNode.setCodeId(codeId);
                gdtAdStdNode.setPosition(position);
                callback.report(true,gdtAdStdNode);
                break;
            }
            default:{
                callback.report(false,null);
            }
        }
    }

    public static SplashAD createSplashAD(Activity activity,
                                          ViewGroup adContainer,
                                          final View skipContainer,
                                          SplashADListener adListener,
                                          String codeId){
        Map<String, String> extraInfo = new HashMap<>();
        extraInfo.put("tag_s1", "value_s1");
        extraInfo.put("tag_s2", "value_s2");
        SplashAD mSplashAD;
        //动态传入
        if(TextUtils.isEmpty(codeId)){
            codeId="8020462820025466";//开屏广告
        }
        mSplashAD = new SplashAD(activity, adContainer, "YOUR_GDT_APP_ID", codeId, adListener);
        return mSplashAD;
    }

    /**
     * 检查广点通所需权限，缺少时可选择申请
     */
    @TargetApi(23)
    public static boolean checkAndRequestPermission(AppCompatActivity activity,boolean needRequestPermissions) {
        List<String> lackedPermission = new ArrayList<String>();
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
            if(activity==null || !Util.activityIsActive(activity)){
                return false;
            }
            if (!(activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
                lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
            }

            if (!(activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (!(activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            if (lackedPermission.size() == 0) {
                return true;
            }else {
                // 请求所缺少的权限，结果在onRequestPermissionsResult中处理
                if(needRequestPermissions){
                    String[] requestPermissions = new String[lackedPermission.size()];
                    lackedPermission.toArray(requestPermissions);
                    activity.requestPermissions(requestPermissions, REQUEST_CODE_PERMISSION);
                }
            }
        }
        return false;
    }

    /**
     * Returns false on the first denied entry and true otherwise, including for an empty array.
     */
    public static boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

}
