/*
 * count is the overall total, so it can be larger than list, which holds one page only.
 */
package com.talvalix.helper.model;

import java.util.List;
import java.io.Serializable;

/** A page of search results and the total count. */
public class HomeSearchModel implements Serializable {
    private int count;
    private List<RecommendModel> list;

    public int getCount() {
        return count;
    }

    public List<RecommendModel> getList() {
        return list;
    }
}
