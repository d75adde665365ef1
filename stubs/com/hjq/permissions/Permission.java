// Stand-in for XXPermissions 6 (com.hjq.permissions): permission groups.
package com.hjq.permissions;

public final class Permission {
    public static final class Group {
        public static final String[] LOCATION = {
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    }
}
