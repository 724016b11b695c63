/*
 * Keeps in-flight requests as a map from resource to callback, so that they can be aborted through
 * AppShellGlobal.x(). Adding a request for a resource already present aborts the earlier one
 * first. Removing a request aborts it, and onDestroy aborts all of them and empties the map. Each
 * method except getMap first offers the call to a PatchProxy redirect.
 */
package unnamed;

import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * RequestRegistry
 *  用来存储、管理请求，统一销毁请求
 **/
public class RequestRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
    //   请求列表
    public ConcurrentHashMap<CacheableResource, RequestCallback3> requestMap;

    static {
        com.meituan.android.paladin.a.c(7555353612614605578L);
    }

    public RequestRegistry() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4110962)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4110962);
        } else {
            requestMap = new ConcurrentHashMap<>();
        }
    }

    public void addRequest(CacheableResource cacheableResource, RequestCallback3 requestCallback) {
        Object[] objArr = {cacheableResource, requestCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14492311)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14492311);
            return;
        }
        // The previous callback for this resource is aborted before the new one is stored, so only
        // the newest request is tracked.
        if (requestMap.containsKey(cacheableResource)) {
            AppShellGlobal.x().abort(cacheableResource, requestMap.get(cacheableResource), true);
            requestMap.remove(cacheableResource);
        }
        requestMap.put(cacheableResource, requestCallback);
    }

    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9522583)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9522583);
            return;
        }

        if (requestMap.size() > 0) {
            // Iterates the same map through getMap, aborting each remaining entry before the map
            // is cleared.
            for (Map.Entry<CacheableResource, RequestCallback3> entry : getMap().entrySet()) {
                AppShellGlobal.x().abort(entry.getKey(), entry.getValue(), true);
            }
        }
        // Runs even when the map was already empty.
        requestMap.clear();
    }

    public void removeRequest(CacheableResource paramCacheableResource) {
        Object[] objArr = {paramCacheableResource};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1306615)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1306615);
            return;
        }
        if (requestMap.containsKey(paramCacheableResource)) {
            // remove returns the stored callback, which is passed straight to abort. A resource
            // that is not in the map is ignored.
            AppShellGlobal.x().abort(paramCacheableResource, requestMap.remove(paramCacheableResource), true);
        }
    }

    public ConcurrentHashMap<CacheableResource, RequestCallback3> getMap() {
        return this.requestMap;
    }
}
