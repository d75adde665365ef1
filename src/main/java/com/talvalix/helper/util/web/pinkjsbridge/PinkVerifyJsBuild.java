/*
 * Declares an empty public class with no fields or methods.
 */
package com.talvalix.helper.util.web.pinkjsbridge;

public class PinkVerifyJsBuild {
}
