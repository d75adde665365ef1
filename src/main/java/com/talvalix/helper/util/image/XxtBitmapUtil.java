/*
 * Static bitmap helpers that create, decode from a resource or a file path, scale, and write as
 * PNG, plus one view height setter. None keeps state, and a decoding failure shows as a null
 * result.
 */
package com.talvalix.helper.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class XxtBitmapUtil {

    /** An empty ARGB bitmap, or null when there is not enough memory for it. */
    public static Bitmap createBitmap(int width, int height) {
        try {
            // Each pixel takes four bytes, so 1000 x 1000 needs about 4 MB. Only running out of
            // memory is caught; a width or height of zero or less still throws.
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap readBitMap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static Bitmap getBitmapFromSD(String path) {
        // A file that exists but cannot be decoded also gives null, from BitmapFactory.
        return new File(path).exists() ? BitmapFactory.decodeFile(path) : null;
    }

    /** Scales the bitmap to exactly width x height. */
    public static Bitmap zoomRealImg(Context context, Bitmap bitmap, int width, int height) {
        // The true flag filters while scaling, and the aspect ratio is not kept.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Saves the bitmap as a PNG file; false when it cannot be written. */
    public static boolean saveBitmapToSD(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            // The mkdirs result is not checked; if the folder is still missing, opening the stream
            // fails and false is returned.
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    public static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // A view not yet placed in a layout has no params; new ones get a wrap_content width.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        }
        params.height = height;
        view.setLayoutParams(params);
    }
}
