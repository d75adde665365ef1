/*
 * Pairs a category's cid with its display name; both are read-only.
 */
package com.talvalix.helper.model;

import java.io.Serializable;

/** A home article category. */
public class CategoryModel implements Serializable {
    private int cid;
    private String name;

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }
}
