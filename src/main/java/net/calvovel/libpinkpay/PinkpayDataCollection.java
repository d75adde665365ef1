/*
 * sendToServer builds one line from the shared PinkpayObject's current channel and the activity's
 * class name and writes it with PinkpayLog.d; a channel that was never set prints as null.
 */
package net.calvovel.libpinkpay;

/**
 * Reports a payment attempt. The tree names no collection endpoint, so the report goes to the
 * payment log.
 */
public class PinkpayDataCollection {
    private final PaymentActivity paymentActivity;

    public PinkpayDataCollection(PaymentActivity paymentActivity) {
        this.paymentActivity = paymentActivity;
    }

    public void sendToServer() {
        PinkpayLog.d("payment attempt: channel=" + PinkpayObject.getInstance().currentChannel
                + " activity=" + paymentActivity.getClass().getSimpleName());
    }
}
