package com.talvalix.helper.util.other;

/** The same MD5 helper under the name the URL code uses. */
public class XxtSecurity extends SecurityLib {
}
