// Stand-in for the ad and coin service's manager factory (com.tmsdk): one instance per class.
package com.tmsdk;

import java.util.HashMap;
import java.util.Map;

public final class ManagerCreator {
    private static final Map<Class<?>, Object> MANAGERS = new HashMap<>();

    private ManagerCreator() {
    }

    public static synchronized <T> T getManager(Class<T> managerClass) {
        Object manager = MANAGERS.get(managerClass);
        if (manager == null) {
            try {
                manager = managerClass.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no manager " + managerClass.getName(), e);
            }
            MANAGERS.put(managerClass, manager);
        }
        return managerClass.cast(manager);
    }
}
