/*
 * Builds and inspects app URLs: portrait image paths derived from an MD5 of the user id, WebP
 * conversion for attachment images, completion of relative paths against a base, and extraction of
 * scheme type, host and file part. Empty input, as judged by ActivityLib.isEmpty, yields an empty
 * string or false.
 */
package com.talvalix.helper.util.web;

import com.talvalix.helper.util.other.ActivityLib;
import com.talvalix.helper.util.other.XxtSecurity;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class UrlUtil {
    public static final String SERVER_ATTACHMENT_URL = "http://d.app.example";
    public static final String ATTACHMENT_URL = "http://img.app.example";
    public static final String ATTACHMENT_URL2 = "http://media.app.example";

    public static final String ATTACHMENT_URL_HTTPS = "https://img.app.example";
    public static final String IMG_URL = "http://icon.app.example";
    public static final String APP_LOGO_URL = "http://img.app.example/4D/AF/54/Image/C496B599-A6CE-F6B5-E55A-5BD1399EAD97.png";
    public static final String ATTACHMENT_THUMBNAIL = "!default";
    public static final String ATTACHMENT_1024 = "!mw1024";
    public static final String ATTACHMENT_ICON_TAG = "!icon";
    public static final String ATTACHMENT_WEBP = "!/format/webp";
    public static final String URI_SCHEME_FILE = "file";

    public static final String FEED_BACK = "http://d.app.example/web/act/feedback/index.html";
    public static final String BACK_AND_RECOVERY = "http://d.app.example/web/act/feedback/back.html";

    /**
     * The last six characters of the hash become three two-character directories; if it ended in
     * "a1b2c3", uid 42 gives IMG_URL + "/a1/b2/c3/42/42.png!icon" with "/" as separator.
     */
    public static String GetPortraitPath(int uid) {
        String result = XxtSecurity.EncryptToMD5("" + uid);
        int i = result.length();
        StringBuilder sb = new StringBuilder(File.separator);
        sb.append(result.substring(i - 6, i - 4));
        sb.append(File.separator);
        sb.append(result.substring(i - 4, i - 2));
        sb.append(File.separator);
        sb.append(result.substring(i - 2, i));
        sb.append(File.separator);
        sb.append(uid);
        sb.append(File.separator);
        sb.append(uid);
        sb.append(".png");
        return IMG_URL + sb.toString() + ATTACHMENT_ICON_TAG;
    }

    public static final String adIp = "http://app.mall.app.example/status.php";

    public static String getWebpUrl(String url) {
        if (ActivityLib.isEmpty(url)) {
            return "";
        }
        // Only URLs under ATTACHMENT_URL (plain http) get the WebP suffix; gifs and URLs already
        // ending in it pass unchanged, so calling twice adds it once.
        if (!url.endsWith("gif") && url.startsWith(ATTACHMENT_URL)
                && !url.endsWith(ATTACHMENT_WEBP)) {
            return url + ATTACHMENT_WEBP;
        } else {
            return url;
        }
    }

    public static final String PINKSNS_URL = "pinksns";
    public static final String HTTP_URL = "http";

    public static String getUrl(String url, String url_default) {
        if (ActivityLib.isEmpty(url)) return "";
        // Anything starting with "http" (so https too) or "/storage/" is left as is; otherwise
        // url_default is prefixed, e.g. "/a.png" becomes url_default + "/a.png".
        if (!url.startsWith(HTTP_URL) && !url.startsWith("/storage/")) {
            url = url_default + url;
        }
        return url;
    }

    public static String getUrlType(String url) {
        if (ActivityLib.isEmpty(url)) {
            return "";
        }

        String[] urlArray = url.split(":");
        if (PINKSNS_URL.equals(urlArray[0])) {
            return PINKSNS_URL;
        } else if (HTTP_URL.equals(urlArray[0])) {
            return HTTP_URL;
        }

        return "";
    }

    public static String getUrlHost(String url) {
        if (ActivityLib.isEmpty(url)) return "";

        String host = "";
        try {
            // A malformed URL leaves host as "" after printing the stack trace.
            URL url1 = new URL(url);

            host = url1.getHost();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return host;
    }

    public static String getUrlFile(String url) {
        if (ActivityLib.isEmpty(url)) return "";

        String file = "";
        try {
            URL url1 = new URL(url);

            // getFile returns the path plus any query string, e.g. "/p/a.png?x=1".
            file = url1.getFile();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static boolean isGif(String file) {
        if (ActivityLib.isEmpty(file)) return false;
        // Only all-lower or all-upper extensions match; ".Gif" returns false.
        if (file.endsWith(".gif") || file.endsWith(".GIF")) {
            return true;
        }
        return false;
    }
}
