/*
 * Answers whether the device has a connected default network and, if so, what kind. Both methods
 * go through activeNetwork, which asks the ConnectivityManager on every call and keeps no state.
 */
package com.talvalix.helper.util.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * "wifi", or the mobile network's name in lower case ("lte", "hspa+", "iden" ...), or "" with no
     * connection.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A missing network and a network that is not yet connected both count as no connection,
        // so callers get "" rather than null.
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Any connected type other than Wi-Fi, not only mobile data, is named by its subtype; a
        // null subtype name also gives "".
        String name = info.getSubtypeName();
        return name == null ? "" : name.toLowerCase(java.util.Locale.US);
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
