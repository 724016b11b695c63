/*
 * Keeps one process-wide table from a name to a ManagedService: register stores an entry and
 * lookup returns it. Callers cast the result to the type they expect.
 */
package com.sankuai.merchant.enviroment.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ServiceRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("6310fb817debb596b2c3126ba08554f2");
    }

    /**
     * Static, so entries last as long as the class is loaded. LinkedHashMap keeps insertion order.
     * Access here is unsynchronized, so callers on different threads must order their calls
     * themselves.
     */
    private static HashMap<String, ManagedService> services = new LinkedHashMap<>();

    public static void register(String service, ManagedService managedService) {
        Object[] objArr = {service, managedService};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "8e0d068fa7f2b44fe8451314b5530f24", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "8e0d068fa7f2b44fe8451314b5530f24");
        } else {
            // Registering a name that is already present replaces the earlier service; HashMap
            // also accepts a null name as a key.
            services.put(service, managedService);
        }
    }

    public static ManagedService lookup(String service) {
        Object[] objArr = {service};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Returns null for a name that was never registered; otherwise callers must cast to the
        // concrete type, for example ActionService.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "aa128cbbedce2182ddbfebd060e16d62", 4611686018427387904L) ? (ManagedService) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "aa128cbbedce2182ddbfebd060e16d62") : services.get(service);
    }

}
