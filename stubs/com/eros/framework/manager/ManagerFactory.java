// Stand-in for the Eros framework (com.eros.framework): one instance of each manager.
package com.eros.framework.manager;

import java.util.HashMap;
import java.util.Map;

public class ManagerFactory {
    private static final Map<Class<?>, Object> MANAGERS = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getManagerService(Class<T> type) {
        Object manager = MANAGERS.get(type);
        if (manager == null) {
            try {
                manager = type.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            MANAGERS.put(type, manager);
        }
        return (T) manager;
    }
}
