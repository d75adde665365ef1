// Stand-in for the Eros framework (com.eros.framework): an event posted on the dispatch bus.
package com.eros.framework.model;

import android.content.Context;

public class WeexEventBean {
    private String key;
    private String jsParams;
    private Context context;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getJsParams() {
        return jsParams;
    }

    public void setJsParams(String jsParams) {
        this.jsParams = jsParams;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
