/*
 * Tests whether an array is null or has no elements.
 */
package com.talvalix.helper.util.common;

public class Preconditions {

    public static boolean isNullOrEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
