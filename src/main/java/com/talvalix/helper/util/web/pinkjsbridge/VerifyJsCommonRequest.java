/*
 * A plain bean with no logic: getters and setters only copy values, and no field is checked or
 * defaulted, so an unset list stays null and an unset timestamp stays 0. VerifyJsRequestFromServer
 * adds the signature to these fields.
 */
package com.talvalix.helper.util.web.pinkjsbridge;

import java.util.List;

/** What a page asks to be verified for: its app id, host, bridge methods and time. */
public class VerifyJsCommonRequest {
    private String appId;
    private String host;
    /**
     * The bridge method names the page wants to use.
     */
    private List<String> jsApiList;
    private long timestamp;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public List<String> getJsApiList() {
        return jsApiList;
    }

    public void setJsApiList(List<String> jsApiList) {
        this.jsApiList = jsApiList;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
