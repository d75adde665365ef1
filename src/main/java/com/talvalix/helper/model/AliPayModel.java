package com.talvalix.helper.model;

import java.io.Serializable;

/** The Alipay order the server makes, in the charge form the payment screen takes. */
public class AliPayModel implements Serializable {
    private String id;
    private String order_no;
    private String channel;
    private boolean livemode;
    private boolean paid;
    private int amount;
    private Credential credential;

    public String getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getChannel() {
        return channel;
    }

    public boolean getLivemode() {
        return livemode;
    }

    public boolean getPaid() {
        return paid;
    }

    public int getAmount() {
        return amount;
    }

    public Credential getCredential() {
        return credential;
    }

    /** The channel's pay data: credential.alipay.orderInfo. */
    public static class Credential implements Serializable {
        private Alipay alipay;

        public Alipay getAlipay() {
            return alipay;
        }
    }

    public static class Alipay implements Serializable {
        private String orderInfo;

        public String getOrderInfo() {
            return orderInfo;
        }
    }
}
