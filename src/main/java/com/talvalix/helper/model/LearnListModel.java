/*
 * Groups the LearnModel courses under one category name; both fields are read-only.
 */
package com.talvalix.helper.model;

import java.util.List;
import java.io.Serializable;

/** A learn category with its courses. */
public class LearnListModel implements Serializable {
    private String name;
    private List<LearnModel> list;

    public String getName() {
        return name;
    }

    public List<LearnModel> getList() {
        return list;
    }
}
