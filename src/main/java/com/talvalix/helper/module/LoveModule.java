/*
 * Exposes methods to Weex JavaScript for reading key names, the status-bar height and a fixed
 * version, checking notification permission, requesting storage permission, and opening the app's
 * settings screen or a dialog. Storage checks go through checkPermisstion, which asks for both
 * permissions with request code 1. The answer comes back through onRequestPermissionsResult, which
 * shows a toast. Several methods cast the instance's context to Activity, so the module must run
 * in a Weex instance hosted by an Activity.
 */
package com.talvalix.helper.module;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.talvalix.helper.util.device.DensityUtils;
import com.talvalix.helper.view.conmom.ComDialog;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class LoveModule extends WXModule {

    private static final String TAG="LoveModule";

    /**
     * These key names are public static and not final, so other code can reassign them; the
     * getters return whatever they hold at call time.
     */
    public static String USER_LOCAL = "launch";

    public static String USER_TOKEN="utoken";

    public static String USER_INFO="uinfo";

    /*---------------------------------获取参数信息------------------------------------------*/

    /**
     * 获取app启动的参数信息
     * @return
     */
    @JSMethod
    public String getLaunch(){

        return USER_LOCAL;
    }
    /**
     * 获取用户登录的token参数
     * @return
     */
    @JSMethod
    public String getUserToken(){

        return USER_TOKEN;
    }

    /**
     * 获取用户登录信息参数
     * @return
     */
    @JSMethod
    public String getUseInfo(){

        return USER_INFO;
    }

    /**
     * 获取状态栏高度
     * @param jsCallback
     */
    @JSMethod(uiThread = true)
    public void  getStatusBarHeight(JSCallback jsCallback){

        // Below KitKat the callback receives 0; invokeAndKeepAlive lets the same JS callback be
        // invoked again later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){

          jsCallback.invokeAndKeepAlive(DensityUtils.getStatusHeight(mWXSDKInstance.getContext()));

        }else{
          jsCallback.invokeAndKeepAlive(0);

        }
    }

    /**
     * hybrid 下载文件使用
     * @param iPath
     */
    @JSMethod
    public void  downloadFile(String iPath){

        //检测内存读写权限
        checkPermisstion();


    }

    /**
     * hybrid保存图片使用
     * @param iPath
     */
    @JSMethod
    public   void  saveImageToPhotosAlbum(String  iPath){

        //检测内存读写权限
        checkPermisstion();


    }

    /**
     * 获取版本号
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void  getVersion(JSCallback callback){

        callback.invokeAndKeepAlive("1.2.5");
    }

  /*-----------------------------------提供通讯接口------------------------------*/

    /**
     * 检测应用权限函数
     * @param requeseStr
     * @param callback
     */
    @JSMethod
    public void deviceAuthroize(String requeseStr,JSCallback callback){

        // Only "push" gets an answer; an empty or any other string leaves the callback uninvoked.
        // For push, support is always true and authroized mirrors whether notifications are
        // enabled.
        if (!requeseStr.isEmpty()){
            if (requeseStr.equals("push")){

                NotificationManagerCompat manager=NotificationManagerCompat.from(mWXSDKInstance.getContext());
                boolean isOpened=manager.areNotificationsEnabled();

                if (isOpened){

                    Map<String,Object>  resultMap=new HashMap<>();
                    resultMap.put("support",true);
                    resultMap.put("authroized",true);
                    callback.invoke(resultMap);

                }else{
                    Map<String,Object>  resultMap=new HashMap<>();
                    resultMap.put("support",true);
                    resultMap.put("authroized",false);
                    callback.invoke(resultMap);
                }
            }
        }


    }

    /**
     * 获取版本号信息接口
     * @param callback
     */
    @JSMethod(uiThread = true)
    public  void  getAPPInfo(JSCallback callback){

        // The callback receives a map whose version key holds the same fixed string getVersion
        // returns, and it stays alive for reuse.
        Map map=new HashMap();
        map.put("version","1.2.5");
        callback.invokeAndKeepAlive(map);

    }

    /**
     * 权限请求回调接口
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Handles only request code 1, the one checkPermisstion uses, and only from Marshmallow
        // on; only the first permission's result is examined.
        if (requestCode==1&&android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.M){



           switch (grantResults[0]){

               case PackageManager.PERMISSION_GRANTED:
                   Toast.makeText(mWXSDKInstance.getContext(),"权限获取成功", Toast.LENGTH_SHORT).show();
                   break;

               case  PackageManager.PERMISSION_DENIED:
                   // A denial with no rationale to show, as after the user blocks further prompts,
                   // gets a toast telling the user to turn the permission on in the phone's app
                   // settings.
                   boolean b= ((Activity) mWXSDKInstance.getContext()).shouldShowRequestPermissionRationale(permissions[0]);

                  if (!b){
                     Toast.makeText(mWXSDKInstance.getContext(),"请到手机应用设置界面开启相关权限", Toast.LENGTH_SHORT).show();
                  }
                  break;

           }
        }
    }
   //读写权限
    private  void checkPermisstion(){

        String [] PERMISSIONS={

                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };

       // Stops at the first missing permission and requests the whole array, so one system prompt
       // covers both; if both are granted nothing is requested.
       for (int x=0;x<PERMISSIONS.length;x++){

           int permission= ContextCompat.checkSelfPermission(mWXSDKInstance.getContext(),PERMISSIONS[x]);

           if (permission!= PackageManager.PERMISSION_GRANTED){

               ActivityCompat.requestPermissions((Activity) mWXSDKInstance.getContext(),PERMISSIONS,1);

               break;

           }
       }




    }

 @JSMethod
    public  void  openSettingUrl(){


     // Opens this app's details page in system settings, naming the app by a package: URI built
     // from the context's package name.
     Intent intent=new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
     Uri uri=Uri.fromParts("package",mWXSDKInstance.getContext().getPackageName(),null);
     intent.setData(uri);
     mWXSDKInstance.getContext().startActivity(intent);
 }


 @JSMethod
 public  void  showCourseDialog(){

     // The context must be an Activity, which is passed to ComDialog.showDialog.
     Activity activity= (Activity) mWXSDKInstance.getContext();
     ComDialog.showDialog(activity);
 }


}
