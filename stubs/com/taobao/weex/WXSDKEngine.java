// Stand-in for Weex (com.taobao.weex): the registry of modules and components. With no JS engine
// here, the host's part is done through createModule/callModuleMethod/createComponent: create what
// a page names for an instance and call it as the page would.
package com.taobao.weex;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> MODULES = new HashMap<>();
    private static final Map<String, Class<? extends WXComponent>> COMPONENTS = new HashMap<>();

    public static boolean registerModule(String name, Class<? extends WXModule> moduleClass) throws WXException {
        if (name == null || moduleClass == null) {
            throw new WXException("module name and class are required");
        }
        MODULES.put(name, moduleClass);
        return true;
    }

    public static boolean registerComponent(String type, Class<? extends WXComponent> componentClass) throws WXException {
        if (type == null || componentClass == null) {
            throw new WXException("component type and class are required");
        }
        COMPONENTS.put(type, componentClass);
        return true;
    }

    public static WXModule createModule(String name, WXSDKInstance instance) throws Exception {
        Class<? extends WXModule> moduleClass = MODULES.get(name);
        if (moduleClass == null) {
            throw new WXException("no module registered as " + name);
        }
        WXModule module = moduleClass.newInstance();
        module.mWXSDKInstance = instance;
        instance.modules.add(module);
        return module;
    }

    /** Calls the module's @JSMethod of that name, as a page's call would. */
    public static Object callModuleMethod(WXModule module, String method, Object... args) throws Exception {
        // The first public @JSMethod with that name and argument count wins, and arguments pass
        // unconverted, so they must already match the parameter types. Weex converts the page's
        // JSON arguments instead, and uiThread is ignored here.
        for (Method m : module.getClass().getMethods()) {
            if (m.getName().equals(method) && m.isAnnotationPresent(JSMethod.class)
                    && m.getParameterTypes().length == args.length) {
                return m.invoke(module, args);
            }
        }
        throw new WXException("no @JSMethod " + method + " on " + module.getClass().getName());
    }

    /** Creates the component a page names, builds its view, applies its attributes and keeps it under its ref. */
    public static WXComponent createComponent(String type, WXSDKInstance instance, String ref,
                                              Map<String, Object> attrs, String... events) throws Exception {
        Class<? extends WXComponent> componentClass = COMPONENTS.get(type);
        if (componentClass == null) {
            throw new WXException("no component registered as " + type);
        }
        BasicComponentData data = new BasicComponentData(ref, type);
        for (String event : events) {
            data.getEvents().add(event);
        }
        // The component gets a null parent, so it is built as if it were at the root of the page.
        WXComponent component = componentClass
                .getConstructor(WXSDKInstance.class, WXVContainer.class, BasicComponentData.class)
                .newInstance(instance, null, data);
        component.createView();
        component.updateProperties(attrs);
        WXSDKManager.getInstance().getWXRenderManager().registerComponent(instance.getInstanceId(), ref, component);
        return component;
    }
}
