/*
 * Keeps a process-wide registry of NameProvider plugins keyed by their names. On first use,
 * getInstance builds the single instance. Its constructor loads every NameProvider service and
 * passes each through registerPlugin, which admits only names on the fixed white list and only the
 * first provider seen for a name. Admitted providers go into the name map, which getPlugin reads,
 * and into an ordered list; both are guarded by the instance's own lock. Each method first asks
 * PatchProxy whether a replacement is registered and, if so, returns through accessDispatch
 * without running its body.
 */
package unnamed;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnbPluginRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.trace(7581266800096235748L);
    }

    /**
     * Volatile so that the double-checked lazy initialisation in getInstance publishes a fully
     * built registry to other threads.
     */
    public volatile static KnbPluginRegistry instance;
    public Map<String, NameProvider> plugins;

    /**
     * Holds the same providers as the map, in registration order.
     */
    public List<NameProvider> pluginList;

    /**
     * Fixed-size list from Arrays.asList; registerPlugin refuses any name not in it, however the
     * provider was found.
     */
    public static final List<String> whiteList = Arrays.asList(new String[]{"waimaiQueryPlugin001", "BeamQueryPlugin001", "BeamQueryPlugin002", "pfbAddressQueryPlugin001","BeamQueryPluginDcDeal","waimaiMerchantQueryPlugin001"});
    public KnbPluginRegistry() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = KnbPluginRegistry.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14830696)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14830696);
            return;
        }
        this.plugins = new HashMap();
        this.pluginList = new ArrayList();
        // Providers are registered one by one, so a later service reporting an already used name
        // is dropped and logged.
        for (NameProvider nameProvider : MetaServiceLoader.loadServices(NameProvider.class, "")) {
            registerPlugin(nameProvider);
        }
    }

    public static KnbPluginRegistry getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = KnbPluginRegistry.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15931733)) {
            return (KnbPluginRegistry) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15931733);
        }
        if (instance == null) {
            synchronized (KnbPluginRegistry.class) {
                if (instance == null) {
                    instance = new KnbPluginRegistry();
                }
            }
        }
        return instance;
    }

    public NameProvider getPlugin(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = KnbPluginRegistry.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8973418)) {
            return (NameProvider) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8973418);
        }
        NameProvider nameProvider;
        synchronized (this) {
            nameProvider = this.plugins.get(str);
        }
        return nameProvider;
    }

    public void registerPlugin(NameProvider nameProvider) {
        Object[] objArr = {nameProvider};
        ChangeQuickRedirect changeQuickRedirect = KnbPluginRegistry.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3216129)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3216129);
            return;
        }
        if (nameProvider == null) {
            return;
        }
        synchronized (this) {
            // The duplicate check runs before the white-list check, so a repeated white-listed
            // name is logged as already registered, and the first provider for that name keeps its
            // place.
            if (this.plugins.containsKey(nameProvider.getName())) {
                KnbLog.log("knb_plugin", "KnbPluginRegistry", "Plugin " + nameProvider.getName() + " has already been registered");
                return;
            }
            if (!whiteList.contains(nameProvider.getName())) {
                KnbLog.log("knb_plugin", "KnbPluginRegistry", "Plugin " + nameProvider.getName() + " is not in white list");
                return;
            }
            this.plugins.put(nameProvider.getName(), nameProvider);
            KnbLog.log("knb_plugin", "KnbPluginRegistry", "Plugin " + nameProvider.getName() + " has been registered");
            this.pluginList.add(nameProvider);
        }
    }
}
