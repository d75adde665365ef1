/*
 * Holds a banner's image, action string and int jumpType. With no setters or constructor, all of
 * them come from deserialization.
 */
package com.talvalix.helper.model;

import java.io.Serializable;

/** A banner on the home and learn pages. */
public class BannerNode implements Serializable {
    private String image;
    private String action;
    private int jumpType;

    public String getImage() {
        return image;
    }

    public String getAction() {
        return action;
    }

    public int getJumpType() {
        return jumpType;
    }
}
