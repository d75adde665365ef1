/*
 * Holds a verification outcome as three independent fields. Nothing here ties them together, so
 * callers decide how inWhiteList, success and the method list combine; toString prints all three.
 */
package com.talvalix.helper.util.web.pinkjsbridge;

import java.util.List;

/** Which bridge methods a page may call: all when its host is white-listed, else the verified list. */
public class VerifyJsResult {
    private boolean inWhiteList;
    private boolean success;
    /**
     * Null until set.
     */
    private List<String> verifyMethods;

    public boolean isInWhiteList() {
        return inWhiteList;
    }

    public void setInWhiteList(boolean inWhiteList) {
        this.inWhiteList = inWhiteList;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<String> getVerifyMethods() {
        return verifyMethods;
    }

    public void setVerifyMethods(List<String> verifyMethods) {
        this.verifyMethods = verifyMethods;
    }

    @Override
    public String toString() {
        // The list prints through its own toString, for example "[share, pay]".
        return "VerifyJsResult{inWhiteList=" + inWhiteList + ", success=" + success + ", verifyMethods=" + verifyMethods + "}";
    }
}
