package net.calvovel.libpinkpay;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Pay library mock class.
 */

public class MockPay {

    /**
     * This takes the real payment arguments but performs no action.
     */
    public MockPay(Activity activity, JSONObject charge){

    }

}
