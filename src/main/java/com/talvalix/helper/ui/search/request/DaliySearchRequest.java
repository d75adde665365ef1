/*
 * Combines a keyword, a page number and an integer article type for a search call; all three are
 * set through setters, and none can be read back here.
 */
package com.talvalix.helper.ui.search.request;

import com.talvalix.helper.util.web.retrofit_rxjava.service.request.BaseRequest;

import java.io.Serializable;

/** A page of articles of a type matching the keyword. */
public class DaliySearchRequest extends BaseRequest implements Serializable {
    private String keyword;
    private int page;
    private int type;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setType(int type) {
        this.type = type;
    }
}
