/*
 * An immutable pair of a server code and the message a caller wants shown for it; both are set
 * once, in the constructor.
 */
package com.talvalix.helper.util.web.retrofit_rxjava.model;

/** A caller's own message for a server code. */
public class PinkErrorModel {
    private final String code;
    private final String msg;

    public PinkErrorModel(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
