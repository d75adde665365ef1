/*
 * Reads identifiers from the device and the app: a per-install random id kept in preferences,
 * manifest meta-data, telephony ids and the Wi-Fi MAC address. Missing values and a missing
 * permission give "" instead of an exception; the subscriber id gives null in those cases.
 */
package com.talvalix.helper.util.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.talvalix.helper.util.sp.SPUtil;

import java.util.UUID;

public class HardwareUtil {

    /** A random id made once per install and kept in the preferences. */
    public static String getSoleClientUUID(Context context) {
        String uuid = SPUtil.getString(context, "sole_client_uuid", "");
        if (uuid.isEmpty()) {
            // Removing the dashes leaves 32 hex characters; the id is stored right away, so later
            // calls return the same value until the preferences are cleared.
            uuid = UUID.randomUUID().toString().replace("-", "");
            SPUtil.put(context, "sole_client_uuid", uuid);
        }
        return uuid;
    }

    /** The manifest's UMENG_CHANNEL. */
    public static String getUmengChannel(Context context) {
        return getMetaDataValue(context, "UMENG_CHANNEL");
    }

    /** A string meta-data value of the application, or "" when it is missing. */
    public static String getMetaDataValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.get returns any type, so numeric meta-data comes back as its toString text.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The device id, or "" without the phone permission. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            // getDeviceId throws SecurityException without the phone permission, and that
            // exception is caught below.
            String id = telephony(context).getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The subscriber id, or null without a SIM or the phone permission. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneIMSI(Context context) {
        try {
            // Returns whatever getSubscriberId gives, including null.
            return telephony(context).getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }

    @SuppressLint("HardwareIds")
    public static String getMACAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Empty when there is no Wi-Fi service, no connection info or no address.
        String mac = wifi == null || wifi.getConnectionInfo() == null ? null : wifi.getConnectionInfo().getMacAddress();
        return mac == null ? "" : mac;
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
