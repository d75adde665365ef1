/*
 * Holds a section's items in two separate lists, list and lastList. Either one stays null unless
 * deserialization sets it.
 */
package com.talvalix.helper.model;

import java.util.List;
import java.io.Serializable;

/** A home section: its title, description and items. */
public class HomeArticle implements Serializable {
    private String title;
    private String desc;
    private List<HomeArtcileItemModel> list;
    private List<HomeArtcileItemModel> lastList;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public List<HomeArtcileItemModel> getList() {
        return list;
    }

    public List<HomeArtcileItemModel> getLastList() {
        return lastList;
    }
}
