/*
 * Adds the answer and the is_use mark. setIs_use lets the mark change locally, next to setUseful
 * on the count.
 */
package com.talvalix.helper.model;

/** A Q&A question with its answer; is_use 1 when the user found it useful. */
public class MasterDetailModel extends MasterActionModel {
    private String answer;
    private int is_use;

    public String getAnswer() {
        return answer;
    }

    public int getIs_use() {
        return is_use;
    }

    public void setIs_use(int is_use) {
        this.is_use = is_use;
    }
}
