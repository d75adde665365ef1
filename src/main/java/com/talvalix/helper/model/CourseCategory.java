/*
 * Pairs a course category's id with its name; both are read-only.
 */
package com.talvalix.helper.model;

import java.io.Serializable;

/** A home course category. */
public class CourseCategory implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
