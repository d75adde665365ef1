/*
 * Holds the parameters for a paged learn-content request: an id fixed when constructed and a page
 * number set afterwards.
 */
package com.talvalix.helper.ui.main_learn.request;

import com.talvalix.helper.util.web.retrofit_rxjava.service.request.BaseRequest;

import java.io.Serializable;

public class LearnRequest extends BaseRequest implements Serializable{

    private String tid;
    private int page;

    public LearnRequest(String id) {
        this.tid=id;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
