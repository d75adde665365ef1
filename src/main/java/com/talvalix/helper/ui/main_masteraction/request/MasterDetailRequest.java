/*
 * Carries the question id as a string through a single setter; nothing in this class reads it
 * back.
 */
package com.talvalix.helper.ui.main_masteraction.request;

import com.talvalix.helper.util.web.retrofit_rxjava.service.request.BaseRequest;

import java.io.Serializable;

/** The Q&A question to show. */
public class MasterDetailRequest extends BaseRequest implements Serializable {
    private String qid;

    public void setQid(String qid) {
        this.qid = qid;
    }
}
