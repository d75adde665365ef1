package com.talvalix.helper.util.common;

import android.content.Context;
import android.content.Intent;

import com.talvalix.helper.model.User;
import com.talvalix.helper.ui.login.activity.LoginActivity;
import com.talvalix.helper.util.sp.SPUtil;
import com.eros.framework.utils.SharePreferenceUtil;
import com.google.gson.Gson;

/**
 * The logged-in user is kept as Gson JSON under the key "account" in SPUtil. Every reader parses
 * that entry again on each call, and nothing is cached.
 */
public class UserUtils {

    /**
     * 用户是否是Vip
     *
     * @param context
     */
    public static boolean userIsVip(Context context) {
        Gson gson = new Gson();
        // "{}" is the default when nothing is stored. Gson turns it into a User with default field
        // values, which the checks below treat as not VIP and not logged in.
        String json = SPUtil.getString(context, "account", "{}");//账号信息json
        User user = gson.fromJson(json, User.class);
        // The null check covers stored text that Gson maps to null, such as "null". Any non-zero
        // is_vip counts as VIP.
        return user != null && user.getIs_vip() != 0;
    }


    /**
     * 判断用户是否登录
     *
     * @param context context
     * @return boolean, whether user is login or not
     */
    public static boolean userIsLogin(Context context) {
        Gson gson = new Gson();
        String json = SPUtil.getString(context, "account", "{}");//账号信息json
        User user = gson.fromJson(json, User.class);
        // A user counts as logged in only when uid is non-zero.
        return user != null && user.getUid() != 0;
    }

    /**
     * Returns true when a user is logged in. Otherwise it opens LoginActivity and returns false,
     * so callers can stop their own action.
     */
    public static boolean Login(Context context) {
        boolean haveLogin = true;
        if (!userIsLogin(context)) {
            haveLogin = false;
            //没登录跳转登录页
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
        return haveLogin;
    }

    /**
     * 保存用户账号
     *
     * @param context Context
     * @param user    User
     */
    public static void putUser(Context context, User user) {
        Gson gson = new Gson();
        // Writes to two stores: SPUtil, which every reader here uses, and SharePreferenceUtil
        // under the same key.
        SPUtil.put(context, "account", gson.toJson(user));
        SharePreferenceUtil.setData(context, "account", gson.toJson(user));
    }

    /**
     * 获取用户信息
     *
     * @param context
     */
    public static User getUser(Context context) {
        Gson gson = new Gson();
        String json = SPUtil.getString(context, "account", "{}");//账号信息json
        User user = gson.fromJson(json, User.class);
        // Never returns null. A missing account yields an empty User whose uid is 0.
        return user == null ? new User() : user;
    }

    /**
     * 删除用户信息
     *
     * @param context Context
     */
    public static void clearUser(Context context) {
        // Only the SPUtil entry is reset. The copy that putUser wrote through SharePreferenceUtil
        // stays.
        SPUtil.put(context, "account", "{}");
    }

    /**
     * 同步ErosLink用户信息给自己的项目
     *
     * @param context Context
     */
    public static void syncUserForEros(Context context) {
        //从ErosLink获取用户信息
        String json = SharePreferenceUtil.getData(context, "UserInfo", String.class);//账号信息json
        // Copies the "UserInfo" entry from SharePreferenceUtil into both "account" stores.
        Gson gson = new Gson();
        // Parsing into User and serialising again keeps only the fields User declares. A missing
        // entry parses to null, is stored as "null", and the readers then see a logged-out user.
        User user = gson.fromJson(json, User.class);
        SPUtil.put(context, "account", gson.toJson(user));
        SharePreferenceUtil.setData(context, "account", gson.toJson(user));
    }
}
