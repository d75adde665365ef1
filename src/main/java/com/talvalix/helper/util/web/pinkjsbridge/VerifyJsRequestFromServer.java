/*
 * Adds only a signature string to the common request fields; it is carried here, not checked.
 */
package com.talvalix.helper.util.web.pinkjsbridge;

/** A page's verify request as its server signed it. */
public class VerifyJsRequestFromServer extends VerifyJsCommonRequest {
    private String signature;

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
