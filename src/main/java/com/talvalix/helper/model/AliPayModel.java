/*
 * Holds the server's Alipay charge: id, order number, channel, livemode and paid flags, an int
 * amount, and the pay data nested two levels down.
 */
package com.talvalix.helper.model;

import java.io.Serializable;

/**
 * The Alipay order the server makes, in the charge form the payment screen takes; Gson hands it on
 * whole, so nothing reads its fields here.
 */
public class AliPayModel implements Serializable {
    private String id;
    private String order_no;
    private String channel;
    private boolean livemode;
    private boolean paid;
    private int amount;
    private Credential credential;

    /** The channel's pay data: credential.alipay.orderInfo. */
    public static class Credential implements Serializable {
        private Alipay alipay;
    }

    /**
     * The innermost level, holding only orderInfo.
     */
    public static class Alipay implements Serializable {
        private String orderInfo;
    }
}
