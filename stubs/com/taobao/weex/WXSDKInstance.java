// Stand-in for Weex (com.taobao.weex): one rendered page. No JS engine runs here; the page's part
// (calling module methods, listening for component events) is done by whoever holds the instance.
package com.taobao.weex;

import android.content.Context;

import com.taobao.weex.common.WXModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WXSDKInstance {
    private static int nextId = 1;

    /** A component event that reached the page: ref, type and its data. */
    public static class FiredEvent {
        public final String ref;
        public final String type;
        public final Map<String, Object> data;

        FiredEvent(String ref, String type, Map<String, Object> data) {
            this.ref = ref;
            this.type = type;
            this.data = data;
        }
    }

    private final Context context;
    private final String instanceId;
    final List<WXModule> modules = new ArrayList<>();
    public final List<FiredEvent> firedEvents = new ArrayList<>();

    public WXSDKInstance(Context context) {
        this.context = context;
        this.instanceId = String.valueOf(nextId++);
    }

    public Context getContext() {
        return context;
    }

    public String getInstanceId() {
        return instanceId;
    }

    /**
     * The event is only recorded in firedEvents, in order and never cleared, while Weex delivers
     * it to the page's JS listeners.
     */
    public void fireEvent(String ref, String type, Map<String, Object> data) {
        firedEvents.add(new FiredEvent(ref, type, data));
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (WXModule module : new ArrayList<>(modules)) {
            module.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
