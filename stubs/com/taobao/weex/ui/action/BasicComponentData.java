// Stand-in for Weex (com.taobao.weex): what the page declares for one component.
package com.taobao.weex.ui.action;

import java.util.HashSet;
import java.util.Set;

public class BasicComponentData {
    private final String ref;
    private final Set<String> events = new HashSet<>();

    /**
     * The type is dropped here, while Weex's BasicComponentData keeps it.
     */
    public BasicComponentData(String ref, String componentType) {
        this.ref = ref;
    }

    public String getRef() {
        return ref;
    }

    /** The event types the page listens for on this component. */
    public Set<String> getEvents() {
        return events;
    }
}
