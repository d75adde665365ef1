/*
 * Serializable record of an id, an int is_tag value and a content string, with plain getters and
 * setters; toString prints them under an InfoBean label.
 */
package com.talvalix.helper.model;

import java.io.Serializable;

public class InfoModel implements Serializable {

    private int id;
    private int is_tag;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_tag() {
        return is_tag;
    }

    public void setIs_tag(int is_tag) {
        this.is_tag = is_tag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "InfoBean{" +
                "id=" + id +
                ", is_tag=" + is_tag +
                ", content='" + content + '\'' +
                '}';
    }
}
