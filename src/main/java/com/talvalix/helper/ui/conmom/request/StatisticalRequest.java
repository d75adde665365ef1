/*
 * Carries id, sid and type for a statistics call; id and sid are write-only here, and only type
 * can be read back.
 */
package com.talvalix.helper.ui.conmom.request;

import com.talvalix.helper.util.web.retrofit_rxjava.service.request.BaseRequest;

import java.io.Serializable;

/** The item a count is reported for: its id, sub id and type. */
public class StatisticalRequest extends BaseRequest implements Serializable {
    private int id;
    private int sid;
    private String type;

    public void setId(int id) {
        this.id = id;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
