/*
 * Holds the keyword and the page number for a home search. HomeSearchServiceMethods copies both
 * into the key_word and page form fields of the request.
 */
package com.talvalix.helper.ui.search.request;

import com.talvalix.helper.util.web.retrofit_rxjava.service.request.BaseRequest;

import java.io.Serializable;

public class HomeSearchRequest extends BaseRequest implements Serializable {

    private String key_word;//关键字
    private int page;//当前所在页

    public String getKey_word() {
        return key_word;
    }

    public void setKey_word(String key_word) {
        this.key_word = key_word;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
