// Stand-in for Weex (com.taobao.weex): finds a page's components by their ref.
package com.taobao.weex.ui;

import com.taobao.weex.ui.component.WXComponent;

import java.util.HashMap;
import java.util.Map;

public class WXRenderManager {
    private final Map<String, WXComponent> components = new HashMap<>();

    public void registerComponent(String instanceId, String ref, WXComponent component) {
        // Entries are never removed here, while Weex clears them when a page is destroyed.
        components.put(instanceId + "/" + ref, component);
    }

    public WXComponent getWXComponent(String instanceId, String ref) {
        return components.get(instanceId + "/" + ref);
    }
}
