/*
 * Stores prefetched models in one HashMap owned by the shared instance from getInstance. Callers
 * add and drop entries by key, collect the full URLs of models that have a result, select models
 * by their provide value, and prune expired or invalid entries. getModels returns the backing map
 * itself outside the instance lock, so anything done through that reference bypasses the
 * synchronization of the other methods.
 */
package unnamed;

import com.dianping.prenetwork.PrefetchModel;
import com.meituan.android.mrn.prefetch.PrefetchStatus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Process-wide cache of prefetched models keyed by string. put, remove, getCachedUrls, getModel,
 * getModelsByProvide and removeExpired synchronize on the instance.
 */
public final class PrefetchModelCache {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-858597065184042996L);
    }

    //缓存的数据
    public Map<String, PrefetchModel> models;

    /**
     * Holder idiom: the JVM creates the shared cache lazily, once, on first use of Holder.
     */
    private static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final PrefetchModelCache instance = new PrefetchModelCache();

        public Holder() {
        }

        public static PrefetchModelCache getInstance() {
            return instance;
        }
    }

    public static PrefetchModelCache getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13604415) ? (PrefetchModelCache) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13604415) : Holder.getInstance();
    }

    /**
     * Creates the empty backing map. Caches built directly with this public constructor do not
     * share entries with the instance from getInstance.
     */
    public PrefetchModelCache() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5948292)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5948292);
        } else {
            this.models = new HashMap();
        }
    }

    /**
     * Replaces any model already stored under the same key; HashMap also accepts a null key or
     * value.
     */
    public synchronized void put(String key, PrefetchModel model) {
        Object[] objArr = {key, model};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11930552)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11930552);
        } else {
            this.models.put(key, model);
        }
    }

    /**
     * Removing a key that is not present does nothing.
     */
    public synchronized void remove(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3097445)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3097445);
        } else {
            this.models.remove(key);
        }
    }

    /**
     * Every stored model must be non-null, because result is read on each one. Only models with a
     * non-null result count. A new set is returned, so equal fullUrl values under different keys
     * collapse into one; for example, keys a and b, both with fullUrl u and a result, give {u}.
     */
    public synchronized Set<String> getCachedUrls() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15156717)) {
            return (Set) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15156717);
        }
        Set<String> hashSet = new HashSet<>();
        for (Map.Entry<String, PrefetchModel> entry : this.models.entrySet()) {
            PrefetchModel value = entry.getValue();
            if (value.result != null) {
                hashSet.add(value.fullUrl);
            }
        }
        return hashSet;
    }

    /**
     * Not synchronized, and returns the live map, so writes through it change the cache directly.
     */
    public Map<String, PrefetchModel> getModels() {
        return this.models;
    }

    /**
     * Returns null both for a missing key and for a key mapped to null.
     */
    public synchronized PrefetchModel getModel(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16571009) ? (PrefetchModel) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16571009) : this.models.get(key);
    }

    public synchronized void removeExpired() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12095119)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12095119);
            return;
        }
        // Removing through the iterator is what lets entries go during the loop without
        // ConcurrentModificationException. An entry is dropped when its data has expired or its
        // status is INVALID, and each removal is logged with its full URL.
        Iterator<Map.Entry<String, PrefetchModel>> it = this.models.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, PrefetchModel> next = it.next();
            PrefetchModel value = next.getValue();
            if (!value.isDataNoExpired() || value.prefetchStatus == PrefetchStatus.INVALID) {
                PrefetchLogger.logToFile("Model Remove:" + next.getValue().fullUrl);
                it.remove();
            }
        }
    }

    /**
     * Scans every model and calls provides.contains on each. A null or empty list gives an empty
     * list, never null. Example: provides [x] returns every model whose provide equals x, in
     * HashMap iteration order.
     */
    public synchronized List<PrefetchModel> getModelsByProvide(List<String> provides) {
        Object[] objArr = {provides};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12187097)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12187097);
        }
        ArrayList arrayList = new ArrayList();
        if (provides != null && provides.size() > 0) {
            for (PrefetchModel prefetchModel : this.models.values()) {
                if (provides.contains(prefetchModel.provide)) {
                    arrayList.add(prefetchModel);
                }
            }
        }
        return arrayList;
    }
}
