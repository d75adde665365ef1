/*
 * Pairs a search keyword with a page number for question search; both fields are set through
 * setters, and there are no getters.
 */
package com.talvalix.helper.ui.main_masteraction.request;

import com.talvalix.helper.util.web.retrofit_rxjava.service.request.BaseRequest;

import java.io.Serializable;

/** A page of Q&A questions matching the keyword. */
public class MasterSearchRequest extends BaseRequest implements Serializable {
    private String keyword;
    private int page;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
