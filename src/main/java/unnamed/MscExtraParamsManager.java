/*
 * Keeps, for each key, a map from parameter names to JSON strings, held in memory and persisted as
 * one Gson-serialised map per key in the mscPkgExtraParams preferences. putParam, getParams and
 * removeParam read a key from storage lazily, once, the first time they touch it after
 * MSCEnvHelper reports initialisation; loadedKeys records this. Writes update the in-memory map
 * and then call saveToStorage. Before initialisation, saveToStorage only queues the key in
 * pendingKeys, and flushPending later writes every queued key. mergeParams and buildParamsMap lay
 * the stored parameters over a caller's ExtraParamsBean list, and stored entries win on equal
 * keys.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.met.mercury.load.bean.ExtraParamsBean;
import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MscExtraParamsManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(4890397083778056270L);
    }

    /**
     * Created lazily by getInstance with double-checked locking. It is volatile so that the
     * unsynchronised null check sees a fully built object.
     */
    public volatile static MscExtraParamsManager instance;
    /**
     * Maps each key to its map of paramKey to JSON string. Every inner map created here is a
     * ConcurrentHashMap, so putParam and removeParam edit it outside the lock.
     */
    public Map<String, Map<String, String>> extraParamsCache;
    /**
     * Keys already read from storage, or deliberately skipped. The value is always true; only
     * presence matters.
     */
    public Map<String, Boolean> loadedKeys;
    /**
     * Guards the check-then-act steps of loading a key and of creating its inner map.
     */
    public Object lock;
    /**
     * Set once any save has been deferred. flushPending does nothing while this is false.
     */
    public volatile boolean pendingFlush;
    /**
     * Keys whose save was deferred before initialisation. The copy-on-write list lets flushPending
     * iterate while other threads add to it.
     */
    public List<String> pendingKeys;

    public MscExtraParamsManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13357634)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13357634);
            return;
        }
        this.extraParamsCache = new ConcurrentHashMap();
        this.loadedKeys = new ConcurrentHashMap();
        this.lock = new Object();
        this.pendingFlush = false;
        this.pendingKeys = new CopyOnWriteArrayList();
    }

    public static MscExtraParamsManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 2161278)) {
            return (MscExtraParamsManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 2161278);
        }
        if (instance == null) {
            synchronized (MscExtraParamsManager.class) {
                if (instance == null) {
                    instance = new MscExtraParamsManager();
                }
            }
        }
        return instance;
    }

    private void loadFromStorage(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 1169760)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 1169760);
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (this.loadedKeys.containsKey(key)) {
            return;
        }
        // Before initialisation the key is not marked as loaded, so a later call made after
        // initialisation still reads storage.
        if (!MSCEnvHelper.isInited()) {
            return;
        }
        synchronized (this.lock) {
            // Re-checked under the lock, so two threads that both passed the first check read
            // storage only once.
            if (this.loadedKeys.containsKey(key)) {
                return;
            }
            // A key with writes queued before initialisation keeps its in-memory state, which
            // flushPending writes to storage.
            if (this.pendingKeys.contains(key)) {
                this.loadedKeys.put(key, true);
                return;
            }
            String json = getPrefs().getString(key, "");
            // Marked as loaded before parsing, so an empty or malformed stored value is not read
            // again; the key then simply has no cached map.
            this.loadedKeys.put(key, true);
            if (TextUtils.isEmpty(json)) {
                return;
            }
            try {
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();
                Map<String, String> map = new Gson().fromJson(json, type);
                // A stored empty map adds no entry, so getParams returns null for it, the same as
                // for a key that was never stored.
                if (map != null && !map.isEmpty()) {
                    this.extraParamsCache.put(key, new ConcurrentHashMap<>(map));
                }
            } catch (Exception e) {
                Logger10.i("MetaFetchRulerManager", e);
            }
        }
    }

    private void saveToStorage(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 1703731)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 1703731);
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (!MSCEnvHelper.isInited()) {
            this.pendingFlush = true;
            // The contains check keeps each key queued only once, however many times it is written
            // before initialisation.
            if (!this.pendingKeys.contains(key)) {
                this.pendingKeys.add(key);
            }
            return;
        }
        Map<String, String> map = null;
        if (this.extraParamsCache.containsKey(key)) {
            map = this.extraParamsCache.get(key);
        }
        // A missing map, after clearKey or for a key never written, deletes the stored entry. A
        // map emptied by removeParam is stored as "{}", which a later load discards.
        if (map == null) {
            getPrefs().edit().remove(key).apply();
        } else {
            try {
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();
                String json = new Gson().toJson(map, type);
                getPrefs().edit().putString(key, json).apply();
            } catch (Exception e) {
                Logger10.i("MetaFetchRulerManager", e);
            }
        }
    }

    public boolean putParam(String key, String paramKey, String extraInfoJson) {
        if (PatchProxy.isSupport(new Object[]{key, paramKey, extraInfoJson}, this, changeQuickRedirect, 737284)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{key, paramKey, extraInfoJson}, this, changeQuickRedirect, 737284)).booleanValue();
        }
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(paramKey) || TextUtils.isEmpty(extraInfoJson)) {
            return false;
        }
        // Loading first means a map already in storage is added to, rather than replaced by a
        // fresh one.
        loadFromStorage(key);
        Map<String, String> map = null;
        // Lookup and creation happen under the lock, so two first writes to the same key share one
        // inner map.
        synchronized (this.lock) {
            if (this.extraParamsCache.containsKey(key)) {
                map = this.extraParamsCache.get(key);
            }
            if (map == null) {
                map = new ConcurrentHashMap<>();
                this.extraParamsCache.put(key, map);
            }
        }
        map.put(paramKey, extraInfoJson);
        saveToStorage(key);
        // Returns true whenever all three arguments are non-empty, whether the save ran now or was
        // deferred.
        return true;
    }

    public void clearKey(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 11017091)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 11017091);
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // No load happens first. Removing the entry makes saveToStorage delete the stored value,
        // or queue the key before initialisation. loadedKeys still holds the key, so storage is
        // not read for it again.
        this.extraParamsCache.remove(key);
        saveToStorage(key);
    }

    public List<ExtraParamsBean> mergeParams(String key, List<ExtraParamsBean> originalParams) {
        if (PatchProxy.isSupport(new Object[]{key, originalParams}, this, changeQuickRedirect, 3969907)) {
            return (List) PatchProxy.accessDispatch(new Object[]{key, originalParams}, this, changeQuickRedirect, 3969907);
        }
        if (TextUtils.isEmpty(key)) {
            return originalParams;
        }
        Map<String, String> cached = getParams(key);
        // With no stored parameters, the caller's list is returned unchanged, including when it is
        // null.
        if (cached == null || cached.isEmpty()) {
            return originalParams;
        }
        // Example: stored {a:1, b:2} and original [a:0, c:3] give a:1 and b:2 first, in the map's
        // iteration order, then c:3. The original a:0 is dropped because its key is stored.
        List<ExtraParamsBean> merged = new ArrayList<>();
        for (Map.Entry<String, String> entry : cached.entrySet()) {
            if (entry == null) {
                continue;
            }
            merged.add(new ExtraParamsBean(entry.getKey(), entry.getValue()));
        }
        if (originalParams != null && !originalParams.isEmpty()) {
            for (ExtraParamsBean p : originalParams) {
                if (p == null) {
                    continue;
                }
                if (!cached.containsKey(p.getKey())) {
                    merged.add(p);
                }
            }
        }
        return merged;
    }

    public Map<String, List<ExtraParamsBean>> buildParamsMap(List<String> pkgNames, List<ExtraParamsBean> originalParams) {
        if (PatchProxy.isSupport(new Object[]{pkgNames, originalParams}, this, changeQuickRedirect, 14560699)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{pkgNames, originalParams}, this, changeQuickRedirect, 14560699);
        }
        if (pkgNames == null || pkgNames.isEmpty()) {
            // A null or empty package list gives null rather than an empty map.
            return null;
        }
        Map<String, List<ExtraParamsBean>> result = new HashMap<>();
        for (String pkg : pkgNames) {
            List<ExtraParamsBean> merged = mergeParams(pkg, originalParams);
            // A package with no stored params still receives the original list from mergeParams,
            // so it is left out only when that list is also null or empty.
            if (merged != null && !merged.isEmpty()) {
                result.put(pkg, merged);
            }
        }
        return result;
    }

    public Map<String, String> getParams(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 10555298)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 10555298);
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        loadFromStorage(key);
        // Returns the live inner map, not a copy, so edits made through it are persisted the next
        // time saveToStorage runs for this key.
        return this.extraParamsCache.get(key);
    }

    public void removeParam(String key, String paramKey) {
        if (PatchProxy.isSupport(new Object[]{key, paramKey}, this, changeQuickRedirect, 8978785)) {
            PatchProxy.accessDispatch(new Object[]{key, paramKey}, this, changeQuickRedirect, 8978785);
            return;
        }
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(paramKey)) {
            return;
        }
        loadFromStorage(key);
        Map<String, String> map = null;
        if (this.extraParamsCache.containsKey(key)) {
            map = this.extraParamsCache.get(key);
        }
        if (map == null) {
            // With no map for the key there is nothing to remove, and storage is left untouched.
            return;
        }
        map.remove(paramKey);
        saveToStorage(key);
    }

    public void flushPending() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7067708)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7067708);
            return;
        }
        // Each queued key is saved with its current in-memory state. If initialisation still has
        // not happened, saveToStorage just sees the key already queued.
        if (this.pendingFlush && this.pendingKeys != null && !this.pendingKeys.isEmpty()) {
            for (String k : this.pendingKeys) {
                saveToStorage(k);
            }
        }
    }

    public static SharedPreferences getPrefs() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 148896)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 148896);
        }
        // All keys share this one preferences file, and each key's value is the JSON of its whole
        // parameter map.
        return MSCEnvHelper.getSharedPreferences("mscPkgExtraParams");
    }
}
