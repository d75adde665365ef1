/*
 * Wraps XXPermissions in a singleton that requests runtime permissions for a live activity and
 * runs follow-up dialogs when they are denied. The LogoRequestPermission flow asks for storage
 * read and write first, and only when all of these are granted does it chain into the phone-state
 * request, which calls PermissionCallback.success once that is granted too. A storage denial shows
 * PermissionsTipDialog. For phone state, a permanent denial offers the app settings screen, while
 * a plain denial asks again. getPermisssionText supplies the Chinese labels used in those dialog
 * messages.
 */
package com.talvalix.helper.util.permissions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.talvalix.helper.util.web.NetCallbacks;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionRequest {

	private PermissionRequest(){}

	private static PermissionRequest instance;
	public static PermissionRequest getInstance(){
		if(instance==null){
			instance = new PermissionRequest();
		}
		return instance;
	}

	/**
	 * If the activity is null, destroyed or finishing, this returns without ever calling
	 * onPermission; isconstantRequest switches on constantRequest before the request is sent.
	 */
	public void requestPermission(Activity activity, boolean isconstantRequest, OnPermission onPermission, String... permissions){
		if(!Util.activityIsActive(activity)) return;
		XXPermissions xxPermissions = XXPermissions.with(activity);

		if(isconstantRequest){
			xxPermissions.constantRequest();
		}
		xxPermissions.permission(permissions).request(onPermission);
	}

	/**
	 * Works like requestPermission, but each vararg is a whole array of permissions, so several
	 * groups go out in one request.
	 */
	public void requestPermissionGroup(Activity activity, boolean isconstantRequest, OnPermission onPermission,String[]...permissions){
		if(!Util.activityIsActive(activity)) return;
		XXPermissions xxPermissions = XXPermissions.with(activity);

		if(isconstantRequest){
			xxPermissions.constantRequest();
		}
		xxPermissions.permission(permissions).request(onPermission);
	}

	/**
	 * The checks run in order and the first match wins: storage, phone, location, camera with
	 * audio, then camera alone. Anything else, including no arguments, falls through to the
	 * recording label; for example, CAMERA with ACCESS_FINE_LOCATION returns the location label.
	 */
	public String getPermisssionText(String...permissions){
		List<String> permissionList = new ArrayList<>();
		permissionList.addAll(Arrays.asList(permissions));

		if(permissionList.contains("android.permission.READ_EXTERNAL_STORAGE")||permissionList.contains("android.permission.WRITE_EXTERNAL_STORAGE")){
			return "读写手机存储权限";
		}
		if(permissionList.contains("android.permission.READ_PHONE_STATE")||permissionList.contains("android.permission.PROCESS_OUTGOING_CALLS")){
			return "获取手机信息权限";
		}

		if(permissionList.contains("android.permission.ACCESS_FINE_LOCATION")||permissionList.contains("android.permission.ACCESS_COARSE_LOCATION")){
			return "定位权限";
		}
		if(permissionList.contains("android.permission.CAMERA")&&permissionList.contains("android.permission.RECORD_AUDIO")){
			return "相机权限和录音权限";
		}
		if(permissionList.contains("android.permission.CAMERA")&&!permissionList.contains("android.permission.RECORD_AUDIO")){
			return "相机权限";
		}
		return "录音权限";
	}

	/**
	 * 检查永久禁止权限的申请
	 * @return 是否有被永久禁止的
	 */
	public boolean chackPermissionIsDeniedPermanent(Activity activity,List<String> permissions) {
		// Every entry is checked without stopping early; the result is true if at least one is
		// permanently denied, and false for an empty list.
		boolean deniedleast = false;
		for (int i = 0; i < permissions.size(); i++) {
			if(checkSinglePermissionPermanentDenied(activity,permissions.get(i))){
				deniedleast = true;
			}
		}
		return deniedleast;
	}
	public static boolean checkSinglePermissionPermanentDenied(final Activity activity, String permission) {
		// ANSWER_PHONE_CALLS and READ_PHONE_NUMBERS are only checked on Oreo or later, and
		// everything else on Marshmallow or later. Below Marshmallow the result is always false.
		boolean shouldCheckRuntimePermission = (!permission.equals("android.permission.ANSWER_PHONE_CALLS") &&
				!permission.equals("android.permission.READ_PHONE_NUMBERS")) || isOverOreo();
		if (shouldCheckRuntimePermission && isOverMarshmallow()) {
			if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
				// 用户点了不再询问，那么下次再请求权限的时候，shouldShowRequestPermissionRationale返回false
				return  !activity.shouldShowRequestPermissionRationale(permission);
			}
		}
		return false;
	}
	static boolean isOverMarshmallow() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	static boolean isOverOreo() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
	}

	public interface PermissionCallback{
		void success();
		void failure();
	}

	/**
	 * An inactive activity reports failure at once, without a request being made.
	 */
	public void LogoRequestPermission(Activity mActivity,PermissionCallback mCallback){
		if(!Util.activityIsActive(mActivity)){
			mCallback.failure();
			return;
		}
		getInstance().requestPermission(mActivity, false, new OnPermission() {
			@Override
			public void hasPermission(List<String> granted, boolean isAll) {
				// When only part is granted, no callback runs from this branch.
				if(isAll){
					//存储权限获取成功后 申请READ_PHONE_STATE权限
					requestPhonePermission(mActivity,mCallback);
				}
			}

			@Override
			public void noPermission(List<String> denied, boolean quick) {
				// The OK button reports true, which ends the flow with failure; the other button
				// reports false, which runs the whole storage request again, so the loop goes on
				// until the user confirms or grants.
				PermissionsTipDialog dialog = new PermissionsTipDialog(mActivity);
				dialog.init("提示","禁止访问"+getPermisssionText("android.permission.READ_EXTERNAL_STORAGE")+"将不能使用恋爱攻略，您确认禁止吗？\n" +
						"友情提示：如您勾选“不再询问”，请到设置-授权管理-应用权限管理界面打开权限。","确定","取消",new NetCallbacks.LoadCallback(){
					@Override
					public void report(boolean success) {
						if(success){
							mCallback.failure();
						}else{
							LogoRequestPermission(mActivity,mCallback );
						}
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		},"android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE");
	}


	public void requestPhonePermission(Activity mActivity,PermissionCallback mCallback){
		if(!Util.activityIsActive(mActivity)){
			mCallback.failure();
			return;
		}
		getInstance().requestPermission(mActivity, false, new OnPermission() {
			@Override
			public void hasPermission(List<String> granted, boolean isAll) {
				if(isAll){
					mCallback.success();
				}
			}

			@Override
			public void noPermission(List<String> denied, boolean quick) {
				// The denied list comes from the library, so only the permissions refused in this
				// request decide which dialog is shown.
				if(chackPermissionIsDeniedPermanent(mActivity,denied)){//永久禁止勾选不在询问
					PermissionsTipDialog dialog = new PermissionsTipDialog(mActivity);
					dialog.init("提示","禁止访问"+getPermisssionText("android.permission.READ_PHONE_STATE")+"将不能使用恋爱攻略，您确认禁止吗？\n" +
							"友情提示：如您勾选“不再询问”，请到设置-授权管理-应用权限管理界面打开权限。","确定","取消",new NetCallbacks.LoadCallback(){
						@Override
						public void report(boolean success) {
							if(success){
								mCallback.failure();
							}else{
								// This opens this app's own details page through a package: URI,
								// then reports failure straight away without waiting for the user
								// to come back.
								Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
								intent.setData(uri);
								mActivity.startActivity(intent);
								mCallback.failure();
							}
							dialog.dismiss();
						}
					});
					dialog.show();
				}else{//拒绝了一次，但没有勾选不再询问  ，继续再申请一次
					PermissionsTipDialog dialog = new PermissionsTipDialog(mActivity);
					// Passing an empty second label hides that button, and the dialog cannot be
					// cancelled, so asking again is the only way out.
					dialog.init("提示","我们需要访问您的"+getPermisssionText("android.permission.READ_PHONE_STATE")+"才能为您服务。","确定","",new NetCallbacks.LoadCallback(){
						@Override
						public void report(boolean success) {
							if(success){
								dialog.dismiss();
								requestPhonePermission(mActivity,mCallback );
							}
						}
					});
					dialog.show();
				}
			}
		},"android.permission.READ_PHONE_STATE");
	}

	/**
	 * Granting all of them calls success and any denial calls failure; a partial grant seen in
	 * hasPermission calls neither.
	 */
	public void requestLocationPermission(Activity mActivity,PermissionCallback mCallback){
		if(!Util.activityIsActive(mActivity)){
			mCallback.failure();
			return;
		}
		getInstance().requestPermission(mActivity, false,
				new OnPermission() {
					@Override
					public void hasPermission(List<String> granted, boolean isAll) {
						if(isAll){
							mCallback.success();
						}
					}
					@Override
					public void noPermission(List<String> denied, boolean quick) {
						mCallback.failure();
					}
				},"android.permission.ACCESS_FINE_LOCATION","android.permission.ACCESS_COARSE_LOCATION");
	}

	public void requestInstallApkPermission(Activity mActivity,PermissionCallback mCallback){
		if(!Util.activityIsActive(mActivity)){
			mCallback.failure();
			return;
		}
		getInstance().requestPermission(mActivity, false,
				new OnPermission() {
					@Override
					public void hasPermission(List<String> granted, boolean isAll) {
						if(isAll){
							mCallback.success();
						}else{
							mCallback.failure();
						}
					}
					@Override
					public void noPermission(List<String> denied, boolean quick) {
						mCallback.failure();
					}
				},"android.permission.REQUEST_INSTALL_PACKAGES");
	}




}
