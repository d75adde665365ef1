/*
 * Holds one line set under category cid. Java serialization of this class only succeeds if the
 * InfoModel entries are serializable as well.
 */
package com.talvalix.helper.model;

import java.util.List;
import java.io.Serializable;

/** A chat line set: its category, title and lines; auth 1 means VIP only. */
public class RecommendModel implements Serializable {
    private int cid;
    private String title;
    private int auth;
    private List<InfoModel> info;

    public int getCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }

    public int getAuth() {
        return auth;
    }

    public List<InfoModel> getInfo() {
        return info;
    }
}
