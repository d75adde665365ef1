// Stand-in for Weex (com.taobao.weex): holds the render manager.
package com.taobao.weex;

import com.taobao.weex.ui.WXRenderManager;

public class WXSDKManager {
    private static final WXSDKManager INSTANCE = new WXSDKManager();
    /**
     * Unlike Weex's own manager, which also holds the bridge and page instances, this stub holds
     * only the render manager.
     */
    private final WXRenderManager renderManager = new WXRenderManager();

    public static WXSDKManager getInstance() {
        return INSTANCE;
    }

    public WXRenderManager getWXRenderManager() {
        return renderManager;
    }
}
