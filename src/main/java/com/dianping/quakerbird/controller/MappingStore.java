/*
 * Keeps a process-wide string-to-string table in a static ConcurrentHashMap that any thread can
 * fill with putMapping and read with getMapping or getKeys. Each public method first asks
 * PatchProxy whether a patch handles the call; if one does, the patch runs instead and the map is
 * not touched.
 */
package com.dianping.quakerbird.controller;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MappingStore {public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.a("d6bb412c8cd074bc18347f4df702f2c4");
        mappings = new ConcurrentHashMap<String, String>();
    }

    /**
     * Shared by every caller. A ConcurrentHashMap rejects null keys and values, so putMapping with
     * a null argument or getMapping(null) throws NullPointerException.
     */
    private static Map<String, String> mappings;

    public static void putMapping(String key, String value) {
        if (PatchProxy.isSupport(new Object[]{
                key, value
        }, null, changeQuickRedirect, true, "fef186a7fd91dfa7992dfa8298ee557b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{
                    key, value
            }, null, changeQuickRedirect, true, "fef186a7fd91dfa7992dfa8298ee557b");
            return;
        }
        // A second put with the same key replaces the earlier value.
        mappings.put(key, value);
    }

    public static String getMapping(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, null, changeQuickRedirect, true, "ea391118b15eb5f88786f2716c6e4f22", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key}, null, changeQuickRedirect, true, "ea391118b15eb5f88786f2716c6e4f22");
        }
        return mappings.get(key);
    }

    public static Set<String> getKeys() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, "50e95e382bd8ed0198a116c6629ec538", 4611686018427387904L)) {
            return (Set<String>) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true, "50e95e382bd8ed0198a116c6629ec538");
        }
        // Returns the map's live key view, not a copy: later puts show up in it, and removing a
        // key from it removes that mapping.
        return mappings.keySet();
    }
}
