package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Named process-wide services: each registers itself once at start ("user", "location", ...) and
 * is found by that name; a later registration under the same name replaces the earlier one.
 */
public final class ServiceRegistry2 {
    private static final Map<String, Lifecycle4> SERVICES = new ConcurrentHashMap<>();

    private ServiceRegistry2() {
    }

    public static void register(String name, Lifecycle4 service) {
        if (name == null) {
            return;
        }
        if (service == null) {
            SERVICES.remove(name);
        } else {
            SERVICES.put(name, service);
        }
    }

    /**
     * @return the service registered under the name, or null
     */
    public static Lifecycle4 findService(String name) {
        return name == null ? null : SERVICES.get(name);
    }
}
