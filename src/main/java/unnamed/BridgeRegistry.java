package unnamed;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The bridge APIs of one Recce instance by name. Each API is attached to the instance when it is
 * registered, so it can reach the instance's context and Activity.
 */
public class BridgeRegistry {

    /** The API providers the plugins registered at init, in order; every instance uses them all. */
    private static final List<ApiProvider> API_PROVIDERS = new CopyOnWriteArrayList<>();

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

    /** Has every Recce instance made from now on register an object of each API of provider. */
    public static void registerApiProvider(ApiProvider provider) {
        if (provider != null) {
            API_PROVIDERS.add(provider);
        }
    }

    /**
     * Registers a new object of each API class the registered providers name. A class that cannot
     * be made (no public no-argument constructor) is left out.
     */
    public void registerProvidedApis() {
        for (ApiProvider provider : API_PROVIDERS) {
            Map<String, Class<? extends CustomApi>> apiClasses = provider.getCustomApis();
            if (apiClasses == null) {
                continue;
            }
            for (Map.Entry<String, Class<? extends CustomApi>> entry : apiClasses.entrySet()) {
                try {
                    register(entry.getKey(), entry.getValue().getConstructor().newInstance());
                } catch (ReflectiveOperationException | RuntimeException e) {
                    LogUtils.log("BridgeRegistry", "cannot create " + entry.getKey() + ": " + e);
                }
            }
        }
    }
}
