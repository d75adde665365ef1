// Stand-in for the Eros framework (com.eros.framework): the event bus (Otto) that the router and
// the pages listen on.
package com.eros.framework.manager.impl.dispatcher;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class DispatchEventManager {
    private final Bus bus = new Bus(ThreadEnforcer.ANY);

    public Bus getBus() {
        return bus;
    }
}
