/*
 * Parses the query once, in the constructor, into an ordered map that the getters only read; a
 * null link, or one without "?", leaves the map empty.
 */
package com.talvalix.helper.util.web;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The query of any link, also of links that android.net.Uri does not take as hierarchical (such
 * as "pinksns://action?a=1" or a bare "?a=1"). Names keep their order; a repeated name keeps its
 * first value.
 */
public class UriUtils {
    private final Map<String, String> query = new LinkedHashMap<>();

    public UriUtils(String uri) {
        if (uri == null || uri.indexOf('?') < 0) {
            return;
        }
        // Only the text after the first "?" counts, and a "#" fragment is cut off.
        String part = uri.substring(uri.indexOf('?') + 1);
        if (part.indexOf('#') >= 0) {
            part = part.substring(0, part.indexOf('#'));
        }
        for (String pair : part.split("&")) {
            // Empty pieces from "&&" or a trailing "&" are skipped.
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            if (!query.containsKey(name)) {
                // A name without "=" maps to "". For "?a=1&b=%20x&a=2&c" the map is a="1", b=" x",
                // c="".
                query.put(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    public Set<String> getQueryParameterNames() {
        return query.keySet();
    }

    public String getQueryParameter(String name) {
        return query.get(name);
    }

    private static String decode(String text) {
        try {
            // URLDecoder also turns "+" into a space. A bad escape such as "%zz" throws, and then
            // the raw text is kept.
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
