/*
 * Process-wide registry of PrefetchModel objects keyed by string, kept in a ConcurrentHashMap
 * owned by a lazily created singleton. Writes, removal and the scans that prune or collect are
 * synchronized on the manager, while getPrefetchModel, getPrefetchMap and getDependentModel read
 * the concurrent map without that lock. clearInvalidModel drops models that have expired or are
 * marked INVALID, and getValidUrlSet and getDependentModel pick models out by whether they hold a
 * result or by the identifier they provide.
 */
package com.meituan.android.mrn.prefetch;

import com.facebook.common.logging.FLog;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class PrefetchModelManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(2692629972843117071L);
    }

    /**
     * getPrefetchMap hands out this live map, so readers such as PrefetchModel.isNoPreDependent
     * see entries as they change; setPrefetchMap replaces it with whatever map is given.
     */
    public Map<String, PrefetchModel> prefetchMap;

    private PrefetchModelManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11895154)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11895154);
        } else {
            prefetchMap = new ConcurrentHashMap<>();
        }
    }

    /**
     * Removes through the iterator, which the concurrent map allows during iteration; a model that
     * holds only an error also expires once its cacheTime has passed.
     */
    public synchronized void clearInvalidModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11146042)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11146042);
            return;
        }
        Iterator<Map.Entry<String, PrefetchModel>> iterator = prefetchMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, PrefetchModel> entry = iterator.next();
            PrefetchModel model = entry.getValue();
            if (!model.isDataNoExpired() || model.prefetchStatus == PrefetchStatus.INVALID) {
                FLog.i("MRNPrefetch", "Model Remove:" + entry.getValue().fullUrl);
                PrefetchLog.i("Model Remove:" + entry.getValue().fullUrl);
                iterator.remove();
            }
        }
    }

    /**
     * The holder class is initialized on the first call, and the JVM runs that initialization once
     * even when several threads race to it.
     */
    public static PrefetchModelManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 16234963)) {
            return (PrefetchModelManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 16234963);
        }
        return InstanceHolder.INSTANCE;
    }

    public Map<String, PrefetchModel> getPrefetchMap() {
        return prefetchMap;
    }

    public PrefetchModel getPrefetchModel(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 2584424)) {
            return (PrefetchModel) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 2584424);
        }
        return prefetchMap.get(key);
    }

    /**
     * Checks the raw result field, not getResult, so an expired result that has not yet been
     * pruned still counts; models sharing a fullUrl yield one entry.
     */
    public synchronized Set<String> getValidUrlSet() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16565866)) {
            return (Set<String>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16565866);
        }
        Set<String> validUrlSet = new HashSet<>();
        for (Map.Entry<String, PrefetchModel> entry : prefetchMap.entrySet()) {
            PrefetchModel model = entry.getValue();
            if (model.result != null) {
                validUrlSet.add(model.fullUrl);
            }
        }
        return validUrlSet;
    }

    public synchronized void remove(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 15415022)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 15415022);
        } else {
            prefetchMap.remove(key);
        }
    }

    public synchronized void setPrefetchModel(String key, PrefetchModel model) {
        if (PatchProxy.isSupport(new Object[]{key, model}, this, changeQuickRedirect, 931592)) {
            PatchProxy.accessDispatch(new Object[]{key, model}, this, changeQuickRedirect, 931592);
        } else {
            prefetchMap.put(key, model);
        }
    }

    public void setPrefetchMap(Map<String, PrefetchModel> prefetchMap) {
        this.prefetchMap = prefetchMap;
    }

    /**
     * Returns an empty list for a null or empty argument; otherwise every model whose provide is
     * in the list is returned, several per identifier if they exist, in the map's iteration order.
     */
    public List<PrefetchModel> getDependentModel(List<String> identifierList) {
        if (PatchProxy.isSupport(new Object[]{identifierList}, this, changeQuickRedirect, 3482917)) {
            return (List<PrefetchModel>) PatchProxy.accessDispatch(new Object[]{identifierList}, this, changeQuickRedirect, 3482917);
        }
        List<PrefetchModel> modelList = new ArrayList<>();
        if (identifierList == null || identifierList.size() <= 0) {
            return modelList;
        }
        for (PrefetchModel item : prefetchMap.values()) {
            if (identifierList.contains(item.provide)) {
                modelList.add(item);
            }
        }
        return modelList;
    }

    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final PrefetchModelManager INSTANCE = new PrefetchModelManager();

        public InstanceHolder() {
        }
    }
}
