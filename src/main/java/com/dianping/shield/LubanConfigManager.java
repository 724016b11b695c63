/*
 * Keeps a cached copy of the "merConfig" entry from LubanService and passes its values, as
 * strings, to objects registered per key. The constructor initializes the service, subscribes
 * LubanConfigListener to "merConfig" changes and loads the current entry, which lookups then read.
 * Objects given to setPropertyHolderInterface get the current value at once, with one kept per
 * key. Objects given to registerConfigProperty go into per-key lists and only hear of later
 * changes. The subscription is dropped when an unregister leaves both maps empty, and the next
 * registration restores it.
 */
package com.dianping.shield;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.luban.LubanService;
import com.dianping.luban.d;
import com.dianping.portal.feature.b;
import com.dianping.portal.feature.c;
import com.dianping.portal.feature.g;
import com.dianping.shield.framework.k;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LubanConfigManager implements c {
    private LubanConfigListener changeListener;
    private JsonObject config;
    private HashMap<String, g> propertyHolders;
    private HashMap<String, ArrayList<b>> propertyCallbacks;
    /**
     * Read by ensureListenerRegistered so that it subscribes only once and reloads the cached
     * entry after a gap.
     */
    private boolean listenerRegistered;

    public LubanConfigManager(final Context context) {
        propertyHolders = new HashMap<>();
        propertyCallbacks = new HashMap<>();
        changeListener = new LubanConfigListener();
        LubanService.init(context, k.a_5.a(), new LubanService.a() {
            @Override
            public String a() {
                return com.dianping.app.e.a(context);
            }
        });
        LubanService.instance().registerChangeListener("merConfig", changeListener);
        listenerRegistered = true;
        config = LubanService.instance().get("merConfig");
    }

    /**
     * The cached entry is reloaded because changes made while unsubscribed were never delivered.
     */
    private void ensureListenerRegistered() {
        if (!listenerRegistered) {
            LubanService.instance().registerChangeListener("merConfig", changeListener);
            listenerRegistered = true;
            config = LubanService.instance().get("merConfig");
        }
    }

    @Override
    public String getConfigProperty(String key) {
        // A missing key or a null config throws here and yields null. JsonElement.toString keeps
        // JSON quoting, so a string value abc comes back as "abc" with its quotes.
        try {
            return config.get(key).toString();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void registerConfigProperty(String key, b listener) {
        ensureListenerRegistered();
        // Duplicates are kept, so the same listener registered twice is called twice per change.
        if (propertyCallbacks.get(key) == null) {
            ArrayList<b> list = new ArrayList<>();
            list.add(listener);
            propertyCallbacks.put(key, list);
        } else {
            ArrayList<b> list = propertyCallbacks.get(key);
            list.add(listener);
            propertyCallbacks.put(key, list);
        }
    }

    @Override
    public g getConfigPropertyHolder(String key) {
        return propertyHolders.get(key);
    }

    @Override
    public boolean setPropertyHolderInterface(String key, g holder) {
        // The first holder for a key wins. Passing an equal holder again returns true, while a
        // different holder returns false and is not stored.
        if (!propertyHolders.containsKey(key)) {
            ensureListenerRegistered();
            propertyHolders.put(key, holder);
            // If the key is absent the holder gets no initial value, but the registration still
            // succeeds.
            try {
                holder.a(config.get(key).toString());
            } catch (Exception e) {

            }
            return true;
        }
        else if (propertyHolders.get(key).equals(holder)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void unRegisterConfigProperty(String key, b listener) {
        ArrayList<b> list = propertyCallbacks.get(key);
        list.remove(listener);
        if (list.size() == 0) {
            propertyCallbacks.remove(key);
        }
        // This is the only place the subscription ends, and only once no callbacks and no holders
        // remain.
        if (propertyCallbacks.size() == 0 && propertyHolders.size() == 0) {
            LubanService.instance().unregisterChangeLinsener("merConfig", changeListener);
            listenerRegistered = false;
        }
    }

    public class LubanConfigListener implements d {

        private LubanConfigListener() {
        }

        @Override
        public void onChange(String key, JsonObject jsonObject) {
            // The cache is refreshed on every change, even for other keys. Holders are notified
            // before callback lists, and keys absent from the delivered object are skipped.
            config = LubanService.instance().get("merConfig");
            if (TextUtils.equals("merConfig", key) && jsonObject != null) {
                for (Map.Entry entry: propertyHolders.entrySet()) {
                    if (jsonObject.get((String) entry.getKey()) != null) {
                        ((g) entry.getValue()).a(jsonObject.get((String) entry.getKey()).toString());
                    }
                }
                for (Map.Entry entry: propertyCallbacks.entrySet()) {
                    for (b listener: (ArrayList<b>) entry.getValue()) {
                        if (jsonObject.get((String) entry.getKey()) != null) {
                            listener.a(jsonObject.get((String) entry.getKey()).toString());
                        }
                    }
                }
            }
        }
    }
}
