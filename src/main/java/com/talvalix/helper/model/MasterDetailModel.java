package com.talvalix.helper.model;

import java.io.Serializable;

/** A Q&A question with its answer; is_use 1 when the user found it useful. */
public class MasterDetailModel implements Serializable {
    private int id;
    private String title;
    private String contents;
    private String answer;
    private int useful;
    private int is_use;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContents() {
        return contents;
    }

    public String getAnswer() {
        return answer;
    }

    public int getUseful() {
        return useful;
    }

    public int getIs_use() {
        return is_use;
    }

    public void setIs_use(int is_use) {
        this.is_use = is_use;
    }
}
