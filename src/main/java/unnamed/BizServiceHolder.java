/*
 * Lazily builds one BizApiService for baseUrl through NetworkApiManager and stores it in the
 * static cache map under the key biz_service, so later calls return that same object.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.business.main.api.BizApiService;

import java.util.HashMap;

public class BizServiceHolder {
    public static String baseUrl = "https://biz-api.example";
    public static final HashMap<String, Object> cache = new HashMap<>();
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8462037760143036225L);
    }

    public static BizApiService getBizService() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a replacement for this method, its result is returned and the
        // body is skipped.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14171272)) {
            return (BizApiService) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14171272);
        }

        HashMap<String, Object> map = cache;
        BizApiService api;
        // The first locked read lets the common case return without building; the second read
        // inside the next lock stops two threads that both saw null from each creating and storing
        // a service.
        synchronized (BizServiceHolder.class) {
            api = (BizApiService) map.get("biz_service");
        }

        if (api == null) {
            synchronized (BizServiceHolder.class) {
                api = (BizApiService) map.get("biz_service");
                if (api == null) {
                    api = NetworkApiManager.getInstance().createServiceForUrl(BizApiService.class, baseUrl);
                    map.put("biz_service", api);
                }
            }
        }
        return api;
    }
}
