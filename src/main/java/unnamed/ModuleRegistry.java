/*
 * Keeps one config provider per config name in a process-wide registry. getInstance creates the
 * single instance with double-checked locking on a volatile field. The constructor creates the map
 * and then registers a SmartDecodeConfig, before the instance is published. register ignores null
 * modules and null names and keeps the first module seen for each name. It calls registerListener
 * only on a module it has just added.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ModuleRegistry<T extends ConfigProvider> {

    static {
        com.meituan.android.paladin.a.c(8422845399145593438L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keyed by getConfigName(). The map must be created before registerDefaults runs in the
     * constructor, because register writes into it.
     */
    public Map<String, T> items;

    public static volatile ModuleRegistry INSTANCE;

    public ModuleRegistry() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16585954)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16585954);
            return;
        }
        this.items = new ConcurrentHashMap();
        registerDefaults();
    }

    public static ModuleRegistry getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8605263)) {
            return (ModuleRegistry) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8605263);
        }
        // Because INSTANCE is volatile, the second check sees a fully built instance. The lock is
        // only taken while INSTANCE is still null, so later calls skip it.
        if (INSTANCE == null) {
            synchronized (ModuleRegistry.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ModuleRegistry();
                }
            }
        }

        return INSTANCE;
    }

    public void register(T module) {
        Object[] objArr = {module};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 213561)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 213561);
            return;
        }
        if (null == module) {
            return;
        }
        if (null == module.getConfigName()) {
            return;
        }
        // The containsKey check and the put share one lock, so two threads registering the same
        // name cannot both add it. For example, registering A and then B, both named x, keeps A,
        // and B never gets registerListener.
        synchronized (this) {
            if (items.containsKey(module.getConfigName())) {
                return;
            }
            items.put(module.getConfigName(), module);
        }
        // Runs outside the lock, and only for a module that was actually added.
        module.registerListener();
    }

    private void registerDefaults() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5361200)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5361200);
            return;
        }
        register((T)new SmartDecodeConfig());
    }



}
