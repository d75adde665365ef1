/*
 * useful is the only mutable field, so a praise can change the count in place, for example from 4
 * to 5, while the id, title and contents stay as received.
 */
package com.talvalix.helper.model;

import java.io.Serializable;

/** A Q&A question; useful counts its praises. */
public class MasterActionModel implements Serializable {
    private int id;
    private String title;
    private String contents;
    private int useful;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContents() {
        return contents;
    }

    public int getUseful() {
        return useful;
    }

    public void setUseful(int useful) {
        this.useful = useful;
    }
}
