/*
 * Asks for one page of chat lines in a category; the category id is a string, and both fields are
 * write-only.
 */
package com.talvalix.helper.ui.search.request;

import com.talvalix.helper.util.web.retrofit_rxjava.service.request.BaseRequest;

import java.io.Serializable;

/** A page of chat lines of one category. */
public class CategorySearchRequest extends BaseRequest implements Serializable {
    private String cid;
    private int page;

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
