/*
 * Lazily creates one BizApiService through RetrofitManager2 for baseUrl and keeps it in a static
 * map under the key "biz_service", so later calls get the same object back. Unless a patch handles
 * the call first, getBizApiService reads the map under the class lock, and only on a miss takes
 * the lock again to create and store the service.
 */
package com.sankuai.merchant.business.main;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.business.main.api.BizApiService;
import com.sankuai.merchant.platform.net.api.RetrofitManager2;

import java.util.HashMap;

public class BizApiHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("f5815ae9b48e03c67f1197941a357379");
    }

    /**
     * HashMap is not thread-safe, so every read and write here happens inside a block synchronized
     * on BizApiHolder.class.
     */
    private static final HashMap<String, Object> serviceCache = new HashMap<>();

    private static String baseUrl = "https://merchant-api.example";

    public static BizApiService getBizApiService() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BizApiHolder.changeQuickRedirect;
        // When PatchProxy reports support, the dispatched result is returned and the cache is
        // neither read nor filled.
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "e2f64f9b68b350d83acac77ced099c2a",
                4611686018427387904L)) {
            return (BizApiService) PatchProxy.accessDispatch(os, null, changeQuickRedirect, true,
                    "e2f64f9b68b350d83acac77ced099c2a");
        }
        // The cache is always read under the class lock; only a miss creates the service.
        BizApiService bizService;
        synchronized (BizApiHolder.class) {
            bizService = (BizApiService) serviceCache.get("biz_service");
        }
        if (bizService == null) {
            synchronized (BizApiHolder.class) {
                // 加锁后重新读取缓存, 避免重复创建
                bizService = (BizApiService) serviceCache.get("biz_service");
                if (bizService == null) {
                    // The service is bound to baseUrl as it is on first creation; afterwards the
                    // cached instance is returned.
                    bizService = RetrofitManager2.getInstance().create(BizApiService.class, baseUrl);
                    serviceCache.put("biz_service", bizService);
                }
            }
        }
        return bizService;
    }
}
