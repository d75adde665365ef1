/*
 * Holds one instance, created when the class loads, whose public fields are read and written
 * directly, so values left by one payment stay for the next until something overwrites them.
 */
package net.calvovel.libpinkpay;

/** The state of the payment in progress, shared by the payment screen and the channel handlers. */
public class PinkpayObject {
    private static final PinkpayObject INSTANCE = new PinkpayObject();

    public String qpayScheme;
    public String currentChannel;
    public String wxAppId;
    public String qqAppId;
    /**
     * wxAppId must be set before WeChat opens WXPayEntryActivity, because its onCreate registers
     * with this value.
     */
    public boolean ignoreResultUrl;
    public boolean ignoreTitleBar;
    public PinkpayWxHandler pinkpayWxHandler;
    public PinkpayQPayHandler pinkpayQPayHandler;
    /** The channel's answer code; -10 means no answer came yet. */
    public int wxErrCode = -10;
    /**
     * The qpay channel's answer code uses the same -10 start value.
     */
    public int qpayErrCode = -10;

    public static PinkpayObject getInstance() {
        return INSTANCE;
    }
}
