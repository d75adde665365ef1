/*
 * Static logging switches. d logs only while DEBUG is true, and debug(String) depends on the
 * private isDEBUG flag, which starts false. debug(Exception) prints the stack trace when isDEBUG
 * is true; otherwise, when DEBUG is true, it logs a non-null message under the PINKPAY tag.
 */
package net.calvovel.libpinkpay;

import android.util.Log;

public class PinkpayLog {

    public static boolean DEBUG = false;
    private static String TAG = "PINKPAY";
    private static boolean isDEBUG = false;


    public static void d(String content){
        if (DEBUG) {
            Log.d(content, content == null ? "null" : content);
        }
    }

    public static void debug(String content) {
        if (isDEBUG) {
            Log.d("pinkpay_debug", content == null ? "null" : content);
        }
    }

    public static void debug(Exception e) {
        if (isDEBUG) {
            if (e != null) {
                e.printStackTrace();
            }
        } else {
            if (DEBUG) {
                if (e != null && e.getMessage() != null) {
                    Log.d(TAG, e.getMessage());
                }
            }
        }
    }

}
