/*
 * Keeps a single shared list of DPObject entries mirrored into private SharedPreferences, each
 * serialized with toByteArray, Base64-encoded and stored under key_0, key_1 and onward. The
 * constructor loads the list once. replaceAll and removeObject lock on the list, clear the
 * preferences and rewrite the kept entries from key_0, leaving out any entry whose ShopAccountId
 * equals the session user id.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.dianping.archive.DPObject;
import com.dianping.dataservice.mapi.impl.Base64;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;

public class DPObjectStore {
    public static volatile DPObjectStore instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * replaceAll and removeObject lock on this list, but getObjects returns it directly, so
     * callers share the live list and their changes to it are not persisted.
     */
    public ArrayList<DPObject> objects;
    public SharedPreferences prefs;

    static {
        Paladin.record(2412542150635868964L);
    }

    public DPObjectStore(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = DPObjectStore.changeQuickRedirect;
        // When a Robust patch is set on changeQuickRedirect, PatchProxy runs it and this body is
        // skipped; every method here except getObjects opens with this same check.
        if (PatchProxy.isSupport(args, this, redirect, 12428278)) {
            PatchProxy.accessDispatch(args, this, redirect, 12428278);
            return;
        }
        objects = new ArrayList<>();
        prefs = context.getSharedPreferences("dp298merukmam938", Context.MODE_PRIVATE);
        loadFromPrefs();
    }

    /**
     * Only the first call's context is used; later calls return that same store.
     */
    public static DPObjectStore getInstance(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = DPObjectStore.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 4152432)) {
            return (DPObjectStore) PatchProxy.accessDispatch(args, null, redirect, 4152432);
        }
        if (instance == null) {
            synchronized (DPObjectStore.class) {
                if (instance == null) {
                    instance = new DPObjectStore(context);
                }
            }
        }
        return instance;
    }

    private void loadFromPrefs() {
        Object[] args = {};
        ChangeQuickRedirect redirect = DPObjectStore.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15320951)) {
            PatchProxy.accessDispatch(args, this, redirect, 15320951);
            return;
        }
        // Stops at the first missing index, so a gap ends loading: with key_0, key_1 and key_3
        // present, only two entries are read.
        for (int i = 0;; i++) {
            String key = "key_" + i;
            if (!prefs.contains(key)) {
                break;
            }
            try {
                String encoded = prefs.getString(key, null);
                byte[] data = Base64.decode(encoded);
                objects.add(new DPObject(data, 0, data.length));
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }
        }
    }

    public void clear() {
        Object[] args = {};
        ChangeQuickRedirect redirect = DPObjectStore.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7763601)) {
            PatchProxy.accessDispatch(args, this, redirect, 7763601);
            return;
        }
        objects.clear();
        prefs.edit().clear().apply();
    }

    // Rewrites the stored entries, leaving out the current account and the removed account
    public void removeObject(DPObject object) {
        Object[] args = {object};
        ChangeQuickRedirect redirect = DPObjectStore.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16223164)) {
            PatchProxy.accessDispatch(args, this, redirect, 16223164);
            return;
        }
        synchronized (objects) {
            objects.remove(object);
            if (object != null) {
                int accountId = object.getInt("ShopAccountId");
                // Wiping first lets numbering restart at key_0 with no stale higher keys; if
                // nothing is left in the list, storage ends up empty.
                prefs.edit().clear().apply();
                if (objects.size() > 0) {
                    Iterator<DPObject> iterator = objects.iterator();
                    int index = 0;
                    DPObject toRemove = null;
                    while (iterator.hasNext()) {
                        DPObject current = iterator.next();
                        int currentAccountId = current.getInt("ShopAccountId");
                        // Session-user entries stay in the list but are not written and take no
                        // index.
                        if (currentAccountId == Integer.parseInt(AppShellGlobal.getSessionUserId())) continue;
                        if (currentAccountId == accountId) {
                            // Removal waits until after the loop, since removing during iteration
                            // throws ConcurrentModificationException; if several entries match,
                            // only the last one seen is removed, though none of them is written.
                            toRemove = current;
                            continue;
                        }
                        try {
                            String encoded = Base64.encode(current.toByteArray());
                            String key = "key_" + index;
                            // index advances only after a write, so an entry that fails to encode
                            // leaves no gap in the keys.
                            prefs.edit().putString(key, encoded).apply();
                            index++;
                        } catch (Exception e) {
                            ErrorLogger.logError(e);
                        }
                    }
                    if (toRemove != null) {
                        objects.remove(toRemove);
                    }
                }
            }
        }
    }

    public void replaceAll(ArrayList<DPObject> newObjects) {
        Object[] args = {newObjects};
        ChangeQuickRedirect redirect = DPObjectStore.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16561103)) {
            PatchProxy.accessDispatch(args, this, redirect, 16561103);
            return;
        }
        synchronized (objects) {
            prefs.edit().clear().apply();
            objects.clear();
            if (newObjects != null) {
                int index = 0;
                Iterator<DPObject> iterator = newObjects.iterator();
                while (iterator.hasNext()) {
                    DPObject current = iterator.next();
                    // Unlike removeObject, session-user entries are dropped from the list as well
                    // as from storage.
                    if (current.getInt("ShopAccountId") != Integer.parseInt(AppShellGlobal.getSessionUserId())) {
                        objects.add(current);
                        try {
                            String encoded = Base64.encode(current.toByteArray());
                            String key = "key_" + index;
                            prefs.edit().putString(key, encoded).apply();
                            index++;
                        } catch (Exception e) {
                            ErrorLogger.logError(e);
                        }
                    }
                }
            }
        }
    }

    public ArrayList<DPObject> getObjects() {
        return objects;
    }
}
