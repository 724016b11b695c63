/*
 * Keeps JSONObjects in an in-memory map under string keys, shared through one lazily created
 * instance. Callers get a unique key from newCacheKey, store a value with put, then read or drop
 * it with get and remove. get and remove ignore null or empty keys, while put stores any key. Each
 * method first lets a registered patch redirect take over the call and returns its result instead.
 */
package com.dianping.picassomodule.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class PMCache {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first getInstance call and reused afterwards; the public constructor still
     * allows separate caches.
     */
    private static PMCache instance;

    static {
        com.meituan.android.paladin.PaladinLoader.record("0bbad713f31ba04087536eb364224b1d");
    }

    /**
     * Entries stay until removed; nothing here evicts or bounds them.
     */
    private Map<String, JSONObject> cache;

    public PMCache() {
        // When a patch handles this constructor, it runs instead and the map is left unset.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d721de1c0741a36f8ebd86bb86ea40d9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d721de1c0741a36f8ebd86bb86ea40d9");
            return;
        }
        cache = new HashMap<>();
    }

    public static PMCache getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b2c48d89e3395a56b9f8066c765eac8f", 4611686018427387904L)) {
            return (PMCache) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b2c48d89e3395a56b9f8066c765eac8f");
        }
        if (instance == null) {
            instance = new PMCache();
        }
        return instance;
    }

    public void put(String key, JSONObject value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false, "5c84d23b72fcfd9c76bd70efd4836490", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, false, "5c84d23b72fcfd9c76bd70efd4836490");
            return;
        }
        cache.put(key, value);
    }

    public JSONObject get(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "73c8346b3cbfae60fa56f00932506839", 4611686018427387904L)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "73c8346b3cbfae60fa56f00932506839");
        }
        // A null or empty key returns null without touching the map, so a bad key looks the same
        // as a missing entry.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return cache.get(key);
    }

    public void remove(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "2d3522f2687d461634f9eba4f40a32cd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "2d3522f2687d461634f9eba4f40a32cd");
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        cache.remove(key);
    }

    public String newCacheKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9e603931a060bc8c55e0c30c4e10f01b", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9e603931a060bc8c55e0c30c4e10f01b");
        }
        // A random UUID after the prefix makes collisions with earlier keys practically
        // impossible, giving PMCache_ plus 36 characters.
        return "PMCache_" + UUID.randomUUID().toString();
    }
}
