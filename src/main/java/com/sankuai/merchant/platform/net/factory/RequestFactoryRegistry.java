/*
 * Maps request type strings to the factory that builds their executor, so a caller can pass any
 * BaseRequest to create and get back an executor. Class loading fills the shared map with the
 * merchant and download factories. The map is concurrent, so register can add or replace entries
 * later from any thread.
 */
package com.sankuai.merchant.platform.net.factory;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.net.request.BaseRequest;
import com.sankuai.merchant.platform.net.request.RequestExecutor;

import java.util.concurrent.ConcurrentHashMap;

public class RequestFactoryRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("7154fe177500a1ed25aaba144571bdf5");
    }

    private static final ConcurrentHashMap<String, RequestFactory> factories;

    static {
        // The map must be assigned before the register calls below, because register writes into
        // it; swapping the order would throw a NullPointerException during class loading.
        factories = new ConcurrentHashMap<>();
        register("merchant", new MerchantRequestFactory());
        register("download", new DownloadRequestFactory());
    }

    public static RequestExecutor create(BaseRequest request) {
        Object[] os = {request};
        ChangeQuickRedirect changeQuickRedirect = RequestFactoryRegistry.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "8c142874dee2c315b72a87041745283d",
                4611686018427387904L)) {
            return (RequestExecutor) PatchProxy.accessDispatch(os, null,
                    changeQuickRedirect, true, "8c142874dee2c315b72a87041745283d");
        }
        // An unregistered type ends here as null
        try {
            // Any exception on this line, whether from a null type, a missing factory or the
            // factory itself, is printed and becomes a null result, so callers must check for
            // null.
            return factories.get(request.getRequestType()).create(request);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void register(String type, RequestFactory requestFactory) {
        Object[] os = {type, requestFactory};
        ChangeQuickRedirect changeQuickRedirect = RequestFactoryRegistry.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "911fa51248fbe2b4cb97d57117954a5d",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "911fa51248fbe2b4cb97d57117954a5d");
            return;
        }
        // Registering a type a second time replaces the earlier factory; ConcurrentHashMap rejects
        // a null type or a null factory with a NullPointerException.
        factories.put(type, requestFactory);
    }
}
