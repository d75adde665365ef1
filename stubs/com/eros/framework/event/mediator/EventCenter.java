// Stand-in for the Eros framework (com.eros.framework): events from native code to the pages.
package com.eros.framework.event.mediator;

import java.io.Serializable;

public class EventCenter {
    public static class Emit implements Serializable {
        public final String type;
        public final Object params;

        public Emit(String type, Object params) {
            this.type = type;
            this.params = params;
        }
    }
}
