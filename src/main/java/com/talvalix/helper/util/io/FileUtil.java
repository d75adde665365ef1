/*
 * File helpers on paths: recursive deletion, folder creation, writing and reading a whole file as
 * UTF-8 text, a temp-folder HTML writer built on saveFileValue, and a sharable URI for a file.
 * Failures are swallowed: writes only print the error, and reads return null.
 */
package com.talvalix.helper.util.io;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.talvalix.helper.util.common.SystemUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class FileUtil {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteFile(String path) {
        File file = new File(path);
        // listFiles gives null for a plain file or a missing path, so the recursion stops there.
        // Children go first because a folder can only be deleted once it is empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child.getAbsolutePath());
            }
        }
        // The delete result is ignored, so a missing path or a failed deletion passes silently.
        file.delete();
    }

    /** Makes sure the folder exists. */
    public static void makesureFileExist(String path) {
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    public static void saveFileValue(File file, String value) {
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // Opening the stream truncates an existing file; a null value leaves an empty file.
            out.write(value == null ? new byte[0] : value.getBytes(UTF8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The file's text, or null when it cannot be read. */
    public static String getFileValue(File file) {
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file's current length. If the file shrinks meanwhile,
            // the loop ends at end of file and only the bytes read are decoded; if it grows, the
            // extra bytes are not read. An empty file gives "".
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, UTF8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Writes a page's HTML to a file in the temp folder and returns its absolute path. */
    public static String writeHtmlData(String html) {
        // The name comes from the text's hash, so the same HTML always maps to the same file and
        // rewrites it; null gives "page_0.html" with nothing in it.
        File file = new File(SystemUtil.getTempFolder(), "page_" + (html == null ? 0 : html.hashCode()) + ".html");
        saveFileValue(file, html);
        return file.getAbsolutePath();
    }

    /** A content URI through the app's FileProvider from Android 7 on, a file URI before it. */
    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared for this package whose paths cover
            // the file, or FileProvider throws IllegalArgumentException.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        }
        return Uri.fromFile(file);
    }
}
