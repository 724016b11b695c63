/*
 * Keeps one process-wide map from module name to attribute map, built by merging lists of
 * ConfigBundle entries. getInstance lazily creates the shared registry. mergeAll walks each
 * bundle's AttributeHolder entries in order and folds their attributes into moduleMap under each
 * holder's module name. A later entry overwrites an earlier value for the same attribute key
 * within a module.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModuleRegistry2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that the unlocked read in getInstance sees a fully constructed registry.
     */
    public static volatile ModuleRegistry2 instance;
    /**
     * Keyed by module name, and each value collects the attributes of every merged entry that
     * names that module.
     */
    public Map<String, Map<String, Object>> moduleMap;

    static {
        com.meituan.android.paladin.a.c(-8228786742279312083L);
    }

    public ModuleRegistry2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6903177)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6903177);
        } else {
            this.moduleMap = new HashMap<>();
        }
    }

    public static ModuleRegistry2 getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1428477)) {
            return (ModuleRegistry2) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1428477);
        }
        // The null check is repeated inside the lock, so two threads racing past the first check
        // create only one instance.
        if (instance == null) {
            synchronized (ModuleRegistry2.class) {
                if (instance == null) {
                    instance = new ModuleRegistry2();
                }
            }
        }
        return instance;
    }

    /**
     * Skips null bundles, bundles without entries, null entries and entries with an empty module
     * name. For example, entries {m: k=1} and then {m: k=2, j=3} leave m mapped to k=2, j=3.
     */
    private void mergeModule(ConfigBundle configBundle) {
        Object[] objArr = {configBundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10012021)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10012021);
        } else if (configBundle != null && !CollectionUtils2.isEmpty(configBundle.getEntries())) {
            for (AttributeHolder next : configBundle.getEntries()) {
                if (next != null) {
                    String module = next.module();
                    if (!TextUtils.isEmpty(module)) {
                        if (this.moduleMap.containsKey(module)) {
                            this.moduleMap.get(module).putAll(next.getAttributes());
                        } else {
                            // The first entry for a module supplies the stored map itself. Later
                            // entries for that module are put into this same stored map.
                            this.moduleMap.put(module, next.getAttributes());
                        }
                    }
                }
            }
        }
    }

    /**
     * Synchronized on the registry so that concurrent merges do not interleave. A null or empty
     * list does nothing, and bundles are merged in list order.
     */
    public synchronized void mergeAll(List<ConfigBundle> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8059699)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8059699);
        } else if (!CollectionUtils2.isEmpty(list)) {
            for (ConfigBundle configBundle : list) {
                mergeModule(configBundle);
            }
        }
    }
}
