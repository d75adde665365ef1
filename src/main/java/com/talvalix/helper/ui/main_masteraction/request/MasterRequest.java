/*
 * Carries only the page number for the question list; it is written through its setter and never
 * read here.
 */
package com.talvalix.helper.ui.main_masteraction.request;

import com.talvalix.helper.util.web.retrofit_rxjava.service.request.BaseRequest;

import java.io.Serializable;

/** A page of Q&A questions. */
public class MasterRequest extends BaseRequest implements Serializable {
    private int page;

    public void setPage(int page) {
        this.page = page;
    }
}
