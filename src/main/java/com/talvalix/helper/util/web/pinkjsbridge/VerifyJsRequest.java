/*
 * Copies appId, host, JS API list and timestamp from a server-supplied request into the inherited
 * common fields, and keeps the server's signature in its own jsauthsign field.
 */
package com.talvalix.helper.util.web.pinkjsbridge;

public class VerifyJsRequest extends VerifyJsCommonRequest {
    private String jsauthsign;

    public VerifyJsRequest(VerifyJsRequestFromServer jsRequestFromServer) {
        // A null source sets nothing, so the copied values and jsauthsign all stay unset.
        if (jsRequestFromServer != null) {
            super.setAppId(jsRequestFromServer.getAppId());
            super.setHost(jsRequestFromServer.getHost());
            super.setJsApiList(jsRequestFromServer.getJsApiList());
            super.setTimestamp(jsRequestFromServer.getTimestamp());

            this.jsauthsign = jsRequestFromServer.getSignature();
        }
    }

    public String getJsauthsign() {
        return jsauthsign;
    }

    public void setJsauthsign(String jsauthsign) {
        this.jsauthsign = jsauthsign;
    }
}
