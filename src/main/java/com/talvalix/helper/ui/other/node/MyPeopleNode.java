/*
 * Holds the signed-in user's profile and mirrors part of it into the PINK_TALVALIX preferences.
 * The JSON constructor fills the inherited PeopleNode fields from the userInfo, userStatistics,
 * userMember and loginInfo sections, marks the user logged in, caches itself and saves. The no-arg
 * constructor reads those keys back when is_login is true, and otherwise calls logoff.
 * getPeopleNode returns the cache or a copy built from preferences, and logoff empties the cache
 * and resets the stored login flag, so a later getPeopleNode yields a logged-out profile.
 */
package com.talvalix.helper.ui.other.node;

import android.content.Context;

import com.talvalix.helper.app.CBApplication;
import com.talvalix.helper.util.sp.SPUtil;
import com.talvalix.helper.view.other.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The current user's profile. A static instance is cached only when built from a server response;
 * otherwise the profile is rebuilt from the PINK_TALVALIX preferences.
 */
public class MyPeopleNode extends PeopleNode {
    private static final long serialVersionUID = 1L;

    private String TAG = "MyPeopleNode";

    /**
     * Set only by the JSON constructor, cleared by logoff and read by getPeopleNode.
     */
    private static MyPeopleNode peopleNode;
    private boolean isLogin;
    private int loginTime;// 上次登录时间
    private String loginIp;// 上次登录IP
    private int adminType;// 管理类型
    private int loginTimes;// 登录总数
    /**
     * Defaults to 2, the same fallback the JSON constructor uses when thirdPartyFirstTime is
     * absent; the preferences path never changes it.
     */
    private int thirdPartyFirstTime = 2;
    /**
     * 2046 is the default here, in JSON parsing and in getMax_numbers.
     */
    private int max_numbers = 2046;
    private String loginType;


    /**
     * Builds the profile from preferences without setting the static cache, so each getPeopleNode
     * call made while the cache is empty builds a new object.
     */
    public MyPeopleNode() {
        Context appContext = CBApplication.appContext;
        // This local flag, not the field, picks the branch; the field becomes true only inside the
        // logged-in branch and otherwise stays false.
        boolean isLogin = SPUtil.getBoolean(appContext, "PINK_TALVALIX",
                "is_login", false);
        if (isLogin) {
            uid = SPUtil.getInt(appContext, "PINK_TALVALIX", "new_user_id");
            account = SPUtil.getString("PINK_TALVALIX", "user_account", appContext);
            nickname = SPUtil.getString("PINK_TALVALIX", "user_nick", appContext);
            email = SPUtil.getString("PINK_TALVALIX", "user_email", appContext);
            level = SPUtil.getInt(appContext, "PINK_TALVALIX", "user_level");
            meFollowTimes = SPUtil.getInt(appContext, "PINK_TALVALIX", "me_follow");
            this.isLogin = true;
            this.loginType = SPUtil.getString("PINK_TALVALIX", "login_type", appContext);
            email = SPUtil.getString("PINK_TALVALIX", "user_email", appContext);
            is_ability = SPUtil.getInt(appContext, "PINK_TALVALIX", "userinfo_ability");
            ability_level = SPUtil.getInt(appContext, "PINK_TALVALIX", "userinfo_ability_level");
            avatar = SPUtil.getString("PINK_TALVALIX", "userinfo_avatar", appContext);
            // Replaces the 2046 field default with the stored value; if that value is 0,
            // getMax_numbers still reports 2046.
            max_numbers = SPUtil.getInt(appContext, "PINK_TALVALIX", "userinfo_maxnum");
            is_vip = SPUtil.getInt(appContext, "PINK_TALVALIX", "is_vip");
            gotype_token = SPUtil.getString("PINK_TALVALIX", "gotye_token", appContext);

            // VIP信息
            vip_expire = SPUtil.getString("PINK_TALVALIX", "vip_expire", appContext);
            is_exp_double = SPUtil.getString("PINK_TALVALIX", "is_exp_double", appContext);
            SPUtil.getString("PINK_TALVALIX", "vip_info", appContext);


        } else {
            // A stored logged-out state also clears the static cache and rewrites new_user_id to 0
            // and is_login to false, each time such an object is built.
            this.logoff();
        }

    }

    /**
     * Each section is optional: a missing section leaves its fields at their defaults, while
     * isLogin is still set true.
     */
    public MyPeopleNode(JSONObject jsonObject) {
        LogUtil.d(TAG, "PeopleNode:jsonObject received");
        thirdPartyFirstTime = jsonObject.optInt("thirdPartyFirstTime", 2);
        // 解析用户信息对象
        JSONObject userInfoObj = jsonObject.optJSONObject("userInfo");
        this.isLogin = true;
        if (userInfoObj != null) {

            id = userInfoObj.optInt("id");
            uid = userInfoObj.optInt("uid");
            email = userInfoObj.optString("email");
            nickname = userInfoObj.optString("nickname");
            // Each entry of the photos array is appended as a string to the inherited photos list;
            // a missing or empty array adds nothing.
            JSONArray photosObj = userInfoObj.optJSONArray("photos");
            if (photosObj != null && photosObj.length() > 0) {
                String str = "";
                for (int i = 0; i < photosObj.length(); i++) {
                    str = photosObj.optString(i);
                    photos.add(str);
                }
            }
            avatar = userInfoObj.optString("avatar");
            background = userInfoObj.optString("background");
            account = userInfoObj.optString("account");
            // The opt methods give 0 or an empty string for missing keys unless a default is
            // passed, so sex falls back to 2 and max_numbers to 2046.
            sex = userInfoObj.optInt("sex", 2);
            city = userInfoObj.optInt("city");
            province = userInfoObj.optInt("province");
            birthday = userInfoObj.optInt("birthday");
            type = userInfoObj.optInt("type");
            tel = userInfoObj.optString("tel");
            registerDate = userInfoObj.optString("registerDate");
            signature = userInfoObj.optString("signature");
            is_vip = userInfoObj.optInt("is_vip", 0);
            is_year_vip = userInfoObj.optInt("is_year_vip", 0);
            is_ability = userInfoObj.optInt("is_ability", 0);
            ability_level = userInfoObj.optInt("ability_level");
            max_numbers = userInfoObj.optInt("max_numbers", 2046);
            verified = userInfoObj.optInt("verified");
            is_sync_vip = userInfoObj.optInt("is_sync_vip", 0);
            sync_vip_expire = userInfoObj.optString("sync_vip_expire");
            userInfoObj.optJSONObject("sync_vip_info");
            JSONObject thirdPartyObj = userInfoObj.optJSONObject("thirdParty");
            if (thirdPartyObj != null) {
                // Read only when the nested thirdParty object is present; otherwise gotype_token
                // is left untouched.
                gotype_token = thirdPartyObj.optString("gotype_token");
            }
            vip_expire = userInfoObj.optString("vip_expire");
            is_exp_double = userInfoObj.optString("is_exp_double");
            jewel_account = userInfoObj.optInt("jewel_account");
        }
        JSONObject userStatisticsObj = jsonObject.optJSONObject("userStatistics");
        if (userStatisticsObj != null) {
            diaryTimes = userStatisticsObj.optInt("diaryTimes");
            secretDiaryTimes = userStatisticsObj.optInt("secretDiaryTimes");
            commentTimes = userStatisticsObj.optInt("commentTimes");
            followMeTimes = userStatisticsObj.optInt("followMeTimes");
            meFollowTimes = userStatisticsObj.optInt("meFollowTimes");
            likeTimes = userStatisticsObj.optInt("likeTimes");
            likedTimes = userStatisticsObj.optInt("likedTimes");
            topicFavorTimes = userStatisticsObj.optInt("topicFavorTimes");
            shareTimes = userStatisticsObj.optInt("shareTimes");
            messageTimes = userStatisticsObj.optInt("messageTimes");
            meBlackTimes = userStatisticsObj.optInt("meBlackTimes");
            topicTimes = userStatisticsObj.optInt("topicTimes");
            // The server key is coin, while the field is coins.
            coins = userStatisticsObj.optInt("coin");
        }
        JSONObject userMemberObj = jsonObject.optJSONObject("userMember");
        if (userMemberObj != null) {
            level = userMemberObj.optInt("level");
            exp = userMemberObj.optInt("exp");
            nextLevelExp = userMemberObj.optInt("nextLevelExp");
        }
        JSONObject loginInfoObj = jsonObject.optJSONObject("loginInfo");
        if (loginInfoObj != null) {
            loginTime = loginInfoObj.optInt("loginTime");
            loginIp = loginInfoObj.optString("loginIp");
            adminType = loginInfoObj.optInt("adminType");
            loginTimes = loginInfoObj.optInt("loginTimes");
        }
        // The cache is set before saving, so getPeopleNode returns this instance from now until
        // logoff.
        peopleNode = this;
        // The no-arg save writes is_login as true, but it writes neither login_type nor
        // user_email.
        savePeopleNode();
    }

    /**
     * Example: after a JSON login the cached object comes back; after logoff a new object is built
     * from preferences that now hold is_login false, so it is a logged-out profile.
     */
    public static MyPeopleNode getPeopleNode() {
        return peopleNode == null ? new MyPeopleNode() : peopleNode;
    }

    /**
     * Only new_user_id and is_login are reset. Other stored keys such as user_nick remain, but the
     * no-arg constructor ignores them while is_login is false.
     */
    public void logoff() {
        peopleNode = null;
        Context appContext = CBApplication.appContext;
        SPUtil.put(appContext, "PINK_TALVALIX",
                "new_user_id", Integer.valueOf(0));
        SPUtil.put(appContext, "PINK_TALVALIX", "is_login",
                Boolean.valueOf(false));
    }

    /**
     * Also records the login type. The password hash is not kept: user_pwd is cleared instead, so
     * no hash stays on the device. Account and email are first written, then
     * overwritten with empty strings, so both end up empty after this call.
     */
    public void savePeopleNode(String loginType, String passwordMD5) {
        // Unlike the no-arg save, this writes login_type, but it skips the ability, avatar,
        // max-number and gotye_token keys.
        Context appContext = CBApplication.appContext;
        SPUtil.put(appContext, "PINK_TALVALIX",
                "user_level", Integer.valueOf(level));
        SPUtil.put(appContext, "PINK_TALVALIX",
                "me_follow", Integer.valueOf(meFollowTimes));
        SPUtil.put(appContext, "PINK_TALVALIX", "new_user_id",
                Integer.valueOf(uid));
        SPUtil.put(appContext, "PINK_TALVALIX", "user_nick",
                nickname);
        SPUtil.put(appContext, "PINK_TALVALIX", "is_login",
                Boolean.valueOf(true));
        // The no-arg constructor reads this key back into loginType.
        SPUtil.put(appContext, "PINK_TALVALIX", "login_type",
                loginType);
        SPUtil.put(appContext, "PINK_TALVALIX", "user_pwd",
                "");

        SPUtil.put(appContext, "PINK_TALVALIX", "user_account",
                account);
        SPUtil.put(appContext, "PINK_TALVALIX", "user_email",
                email);
        SPUtil.put(appContext, "PINK_TALVALIX", "is_vip",
                Integer.valueOf(is_vip));
        SPUtil.put(appContext, "PINK_TALVALIX", "vip_expire",
                vip_expire);
        SPUtil.put(appContext, "PINK_TALVALIX", "is_exp_double",
                is_exp_double);
        //清空输入记住的账号、邮箱
        SPUtil.put(appContext, "PINK_TALVALIX", "user_account",
                "");
        SPUtil.put(appContext, "PINK_TALVALIX", "user_email",
                "");

    }

    /**
     * Writes the fields the no-arg constructor reads back, except user_email and login_type. It
     * always stores is_login as true, so calling it marks the stored state as logged in.
     */
    public void savePeopleNode() {
        Context appContext = CBApplication.appContext;
        SPUtil.put(appContext, "PINK_TALVALIX",
                "user_level", Integer.valueOf(level));
        SPUtil.put(appContext, "PINK_TALVALIX",
                "me_follow", Integer.valueOf(meFollowTimes));
        SPUtil.put(appContext, "PINK_TALVALIX", "new_user_id",
                Integer.valueOf(uid));
        SPUtil.put(appContext, "PINK_TALVALIX", "user_nick",
                nickname);
        SPUtil.put(appContext, "PINK_TALVALIX", "is_login",
                Boolean.valueOf(true));
        SPUtil.put(appContext, "PINK_TALVALIX", "user_account",
                account);
        SPUtil.put(appContext, "PINK_TALVALIX", "userinfo_ability",
                Integer.valueOf(is_ability));
        SPUtil.put(appContext, "PINK_TALVALIX", "userinfo_ability_level",
                Integer.valueOf(ability_level));
        SPUtil.put(appContext, "PINK_TALVALIX", "userinfo_avatar",
                avatar);
        SPUtil.put(appContext, "PINK_TALVALIX", "userinfo_maxnum",
                Integer.valueOf(max_numbers));
        // The field gotype_token is stored under the key gotye_token, which the no-arg constructor
        // also reads.
        SPUtil.put(appContext, "PINK_TALVALIX", "gotye_token",
                gotype_token);
        SPUtil.put(appContext, "PINK_TALVALIX", "is_vip",
                Integer.valueOf(is_vip));
        SPUtil.put(appContext, "PINK_TALVALIX", "vip_expire",
                vip_expire);
        SPUtil.put(appContext, "PINK_TALVALIX", "is_exp_double",
                is_exp_double);
    }

    public int getMax_numbers() {
        // Values of zero or below map to the default: 0 or -1 gives 2046, while 500 gives 500.
        return max_numbers > 0 ? max_numbers : 2046;
    }

    public void setMax_numbers(int max_numbers) {
        this.max_numbers = max_numbers;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public int getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(int loginTime) {
        this.loginTime = loginTime;
    }

    public String getLoginIp() {
        return loginIp;
    }

    public void setLoginIp(String loginIp) {
        this.loginIp = loginIp;
    }

    public int getAdminType() {
        return adminType;
    }

    public void setAdminType(int adminType) {
        this.adminType = adminType;
    }

    public int getLoginTimes() {
        return loginTimes;
    }

    public void setLoginTimes(int loginTimes) {
        this.loginTimes = loginTimes;
    }

    public int getThirdPartyFirstTime() {
        return thirdPartyFirstTime;
    }

    public void setThirdPartyFirstTime(int thirdPartyFirstTime) {
        this.thirdPartyFirstTime = thirdPartyFirstTime;
    }


}
