/*
 * Keeps one object per class key in a hash map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class InstanceRegistry {
    private Map<Class<?>, Object> instancesByClass = new HashMap<>();
}
