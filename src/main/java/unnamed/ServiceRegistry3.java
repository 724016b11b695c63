/*
 * Indexes TypeHolder entries by the class each reports, so a later entry with the same class
 * replaces an earlier one; a null list leaves the maps empty.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ServiceRegistry3 {
    private Map<Class<?>, TypeHolder> serviceMap = new HashMap<>();
    private Map<Class<?>, Object> instanceMap = new HashMap<>();

    ServiceRegistry3(List<TypeHolder> list) {
        if (list == null) {
            return;
        }
        for (TypeHolder typeHolder : list) {
            this.serviceMap.put(typeHolder.getClazz(), typeHolder);
        }
    }
}
