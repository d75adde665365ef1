/*
 * Holds the appid, partnerid and prepay_id that the server returns for a WeChat order; all three
 * are read-only.
 */
package com.talvalix.helper.model;

import java.io.Serializable;

/** The WeChat order the server makes. */
public class WePayModel implements Serializable {
    private String appid;
    private String partnerid;
    private String prepay_id;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepay_id() {
        return prepay_id;
    }
}
