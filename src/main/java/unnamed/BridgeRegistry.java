package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The bridge APIs of one Recce instance by name. Each API is attached to the instance when it is
 * registered, so it can reach the instance's context and Activity.
 */
public class BridgeRegistry {

    private final RecceContext recceContext;
    private final Map<String, CustomApi> apis = new ConcurrentHashMap<>();

    public BridgeRegistry(RecceContext recceContext) {
        this.recceContext = recceContext;
    }

    /** A later API under the same name replaces the earlier one. */
    public void register(String name, CustomApi api) {
        if (name == null || api == null) {
            return;
        }
        api.attach(recceContext);
        api.setRegistry(this);
        apis.put(name, api);
    }

    public CustomApi getApi(String name) {
        return name == null ? null : apis.get(name);
    }
}
