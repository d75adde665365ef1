/*
 * Carries uid, account, phone, avatar, two int VIP flags and the VipInfo term. The nested VipInfo
 * is Serializable too, which Java serialization of User requires.
 */
package com.talvalix.helper.model;

import java.io.Serializable;

/** The signed-in account as the server sends it; uid 0 means nobody is signed in. */
public class User implements Serializable {
    private int uid;
    private String account;
    private String phone;
    private String avatar;
    private int is_vip;
    private int is_year_vip;
    private VipInfo vipInfo;

    public int getUid() {
        return uid;
    }

    public String getAccount() {
        return account;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public int getIs_year_vip() {
        return is_year_vip;
    }

    public VipInfo getVipInfo() {
        return vipInfo;
    }

    /** The membership's term; end_time is in seconds. */
    public static class VipInfo implements Serializable {
        /**
         * In seconds, so it must be multiplied by 1000 before use with Java's millisecond clock;
         * for example, 90 becomes 90000.
         */
        private long end_time;

        public long getEnd_time() {
            return end_time;
        }
    }
}
