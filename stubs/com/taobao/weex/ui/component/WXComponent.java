// Stand-in for Weex (com.taobao.weex): a native view that a page places and sets attributes on.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class WXComponent<T extends View> {
    private final WXSDKInstance mInstance;
    private final BasicComponentData mBasicComponentData;
    private T mHost;

    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        this(instance, parent, 0, basicComponentData);
    }

    /**
     * Parent and type are dropped, so a component here knows only its instance and data.
     */
    public WXComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        mInstance = instance;
        mBasicComponentData = basicComponentData;
    }

    protected T initComponentHostView(Context context) {
        return null;
    }

    /** Builds the host view, as the renderer does when the component first shows. */
    public void createView() {
        mHost = initComponentHostView(getContext());
    }

    /**
     * Applies the page's attributes: setProperty first, then, as the renderer does for a key it
     * does not take, the setter marked with that @WXComponentProp name.
     */
    public void updateProperties(Map<String, Object> props) {
        for (Map.Entry<String, Object> prop : props.entrySet()) {
            if (setProperty(prop.getKey(), prop.getValue())) {
                continue;
            }
            for (Method method : getClass().getMethods()) {
                WXComponentProp annotation = method.getAnnotation(WXComponentProp.class);
                if (annotation != null && annotation.name().equals(prop.getKey())) {
                    try {
                        Object value = prop.getValue();
                        // Only String parameters get a conversion, by toString. Any other type
                        // receives the raw value, and a mismatch surfaces as
                        // IllegalStateException, where Weex converts the value to the setter's
                        // parameter type.
                        method.invoke(this, method.getParameterTypes()[0] == String.class && value != null ? value.toString() : value);
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    protected boolean setProperty(String key, Object param) {
        return false;
    }

    public void fireEvent(String type, Map<String, Object> params) {
        mInstance.fireEvent(getRef(), type, params);
    }

    public BasicComponentData getBasicComponentData() {
        return mBasicComponentData;
    }

    public String getRef() {
        return mBasicComponentData.getRef();
    }

    public WXSDKInstance getInstance() {
        return mInstance;
    }

    public Context getContext() {
        return mInstance.getContext();
    }

    public T getHostView() {
        return mHost;
    }

    public void destroy() {
    }
}
