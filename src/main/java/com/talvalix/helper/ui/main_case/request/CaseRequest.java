/*
 * Asks for one page of articles; type picks the list, 2 for cases and 1 for daily articles, and
 * both fields are write-only.
 */
package com.talvalix.helper.ui.main_case.request;

import com.talvalix.helper.util.web.retrofit_rxjava.service.request.BaseRequest;

import java.io.Serializable;

/** A page of case (type 2) or daily (type 1) articles. */
public class CaseRequest extends BaseRequest implements Serializable {
    private int page;
    private int type;

    public void setPage(int page) {
        this.page = page;
    }

    public void setType(int type) {
        this.type = type;
    }
}
