/*
 * Holds a user's profile and counters as plain fields filled from server data. toJson copies a
 * small subset of them (identity, avatar, sex, level and VIP state) into a new JSONObject for the
 * pages. Only id and uid are public; the other fields are protected, so they are reachable from
 * subclasses and the package.
 */
package com.talvalix.helper.ui.other.node;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A user's profile and statistics, as the server sends them. */
public class PeopleNode implements Serializable {
    public int id;
    public int uid;
    protected String email;
    protected String nickname;
    /**
     * Starts as an empty list rather than null.
     */
    protected List<String> photos = new ArrayList<>();
    protected String avatar;
    protected String background;
    protected String account;
    protected int sex;
    protected int city;
    protected int province;
    protected int birthday;
    protected int type;
    protected String tel;
    protected String registerDate;
    protected String signature;
    protected int is_vip;
    protected int is_year_vip;
    protected int is_ability;
    protected int ability_level;
    protected int verified;
    protected int is_sync_vip;
    protected String sync_vip_expire;
    protected String gotype_token;
    protected String vip_expire;
    protected String is_exp_double;
    protected int jewel_account;
    protected int diaryTimes;
    protected int secretDiaryTimes;
    protected int commentTimes;
    protected int followMeTimes;
    protected int meFollowTimes;
    protected int likeTimes;
    protected int likedTimes;
    protected int topicFavorTimes;
    protected int shareTimes;
    protected int messageTimes;
    protected int meBlackTimes;
    protected int topicTimes;
    protected int coins;
    protected int level;
    protected int exp;
    protected int nextLevelExp;

    public int getUid() {
        return uid;
    }

    /** The profile as the pages get it. */
    public JSONObject toJson() {
        // String fields that are null are left out, because org.json's put removes the key when
        // the value is null; readers must treat a missing key as an absent value.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("nickname", nickname);
            json.put("account", account);
            json.put("email", email);
            json.put("avatar", avatar);
            json.put("sex", sex);
            json.put("level", level);
            json.put("is_vip", is_vip);
            json.put("is_year_vip", is_year_vip);
            json.put("vip_expire", vip_expire);
        } catch (JSONException e) {
            // Putting ints and strings under fixed, non-null names does not raise JSONException,
            // so this rethrow is not reached in practice.
            throw new IllegalStateException(e);
        }
        return json;
    }
}
