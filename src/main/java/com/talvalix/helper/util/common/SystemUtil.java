/*
 * Builds the app's storage paths. getAppRoot picks external storage when it is mounted and the
 * app's files folder otherwise. Each subfolder getter creates its folder under that root and
 * returns the path with a trailing separator.
 */
package com.talvalix.helper.util.common;

import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.talvalix.helper.app.CBApplication;
import com.talvalix.helper.ui.conmom.activity.CommonWebActivity;

import java.io.File;

/** The app's folders (each path ends with a separator) and the screen size. */
public class SystemUtil {

    public static boolean sdcardUsable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The app's root folder: the download folder on external storage when it is usable, else in app files. */
    public static String getAppRoot() {
        // Falls back to CBApplication.appContext, which must already be set if this runs while
        // external storage is not mounted.
        File base = sdcardUsable() ? Environment.getExternalStorageDirectory() : CBApplication.appContext.getFilesDir();
        return folder(new File(base, CommonWebActivity.DOWNLOAD_FOLDER_NAME));
    }

    public static String getCacheFolder() {
        return folder(new File(getAppRoot(), "cache"));
    }

    public static String getTempFolder() {
        return folder(new File(getAppRoot(), "temp"));
    }

    public static String getImageFolder() {
        return folder(new File(getAppRoot(), "image"));
    }

    public static String getPlannerPreviewFolder() {
        return folder(new File(getAppRoot(), "planner"));
    }

    /** Width and height in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    private static String folder(File folder) {
        // Creates any missing parent folders too; the path is returned whether or not creation
        // succeeded, so ".../cache" becomes ".../cache/".
        folder.mkdirs();
        return folder.getAbsolutePath() + File.separator;
    }
}
