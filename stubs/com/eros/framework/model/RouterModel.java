// Stand-in for the Eros framework (com.eros.framework): a route to open.
package com.eros.framework.model;

import java.util.Map;

public class RouterModel {
    public String url;
    public String type;
    public Map<String, Object> params;
    public String title;
    public boolean navShow;
    public String statusBarStyle;

    public RouterModel() {
    }

    @SuppressWarnings("unchecked")
    public RouterModel(String url, String type, Map<String, ?> params, String title, boolean navShow, String statusBarStyle) {
        this.url = url;
        this.type = type;
        this.params = (Map<String, Object>) params;
        this.title = title;
        this.navShow = navShow;
        this.statusBarStyle = statusBarStyle;
    }
}
