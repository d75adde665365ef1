/*
 * Unlike the other models, this one is built in code through its constructor. Its id and name
 * cannot change afterwards, as there are no setters.
 */
package com.talvalix.helper.model;

import java.io.Serializable;

/** A learn category. */
public class CourseCategroyModel implements Serializable {
    private int id;
    private String name;

    public CourseCategroyModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
