/*
 * Holds prefetched request managers by request ID in a process-wide cache limited to three
 * entries. A producer puts a manager under an ID, and getOrCreate later takes it out. Each stored
 * manager is therefore handed out at most once, and a miss yields a fresh manager. The least
 * recently used entry is dropped when a fourth one is added.
 */
package unnamed;

import android.util.LruCache;

import com.meituan.msc.modules.engine.requestPrefetch.RequestPrefetchManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RequestPrefetchCache {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2264697213752965075L);
    }

    /**
     * Android's LruCache counts each entry as size 1 by default, so 3 is an entry count. Null keys
     * or values make it throw NullPointerException.
     */
    public LruCache<String, RequestPrefetchManager> cache;
    public RequestPrefetchCache() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1403014)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1403014);
        } else {
            this.cache = new LruCache<>(3);
        }
    }

    /**
     * Removes rather than reads. For example, put("r1", m) then getOrCreate("r1") returns m. A
     * second getOrCreate("r1") returns a new manager, and that new manager is not stored.
     */
    public RequestPrefetchManager getOrCreate(String requestID) {
        Object[] objArr = {requestID};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 178176)) {
            return (RequestPrefetchManager) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 178176);
        }
        RequestPrefetchManager prefetchManager = remove(requestID);
        if (prefetchManager == null) {
            return new RequestPrefetchManager();
        }
        return prefetchManager;
    }

    /**
     * Created during class initialization, after the static block, so it exists before getInstance
     * can be called.
     */
    public static final RequestPrefetchCache INSTANCE = new RequestPrefetchCache();

    public static RequestPrefetchCache getInstance() {
        return INSTANCE;
    }

    public void put(String key, RequestPrefetchManager manager) {
        Object[] objArr = {key, manager};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13766506)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13766506);
        } else {
            this.cache.put(key, manager);
        }
    }

    /**
     * get leaves the entry in place and marks it most recently used. remove returns null when the
     * key is absent.
     */
    public RequestPrefetchManager get(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10990504) ? (RequestPrefetchManager) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10990504) : this.cache.get(key);
    }

    public RequestPrefetchManager remove(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13574291) ? (RequestPrefetchManager) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13574291) : this.cache.remove(key);
    }
}
