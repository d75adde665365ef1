/*
 * Carries the numeric id of the copied chat line through a single write-only setter.
 */
package com.talvalix.helper.ui.message.request;

import com.talvalix.helper.util.web.retrofit_rxjava.service.request.BaseRequest;

import java.io.Serializable;

/** The chat line that was copied. */
public class MessageRequest extends BaseRequest implements Serializable {
    private int id;

    public void setId(int id) {
        this.id = id;
    }
}
