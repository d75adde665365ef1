// Stand-in for Umeng share (com.umeng.socialize): the share targets, with their apps' packages.
package com.umeng.socialize.bean;

/**
 * Umeng's enum has many more targets.
 */
public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm");

    public final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }
}
