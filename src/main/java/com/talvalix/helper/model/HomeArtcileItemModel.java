/*
 * One entry of a home section, with fields for every type at once: title and name, image and
 * cover, desc, content and count. The class itself does not tie any field to a particular type.
 */
package com.talvalix.helper.model;

import java.io.Serializable;

/** An item of a home section: type 0 course, 1 daily, 2 case. */
public class HomeArtcileItemModel implements Serializable {
    private int id;
    private int type;
    private String title;
    private String name;
    private String image;
    private String cover;
    private String desc;
    private String content;
    private int count;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getCover() {
        return cover;
    }

    public String getDesc() {
        return desc;
    }

    public String getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }
}
