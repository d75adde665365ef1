/*
 * Carries a case or article's id, title, desc, image and content. With only getters, every field
 * is set by deserialization.
 */
package com.talvalix.helper.model;

import java.io.Serializable;

/** A case or daily article; auth 1 means VIP only. */
public class CaseModel implements Serializable {
    private int id;
    private String title;
    private String desc;
    private String image;
    private String content;
    private int auth;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public int getAuth() {
        return auth;
    }
}
