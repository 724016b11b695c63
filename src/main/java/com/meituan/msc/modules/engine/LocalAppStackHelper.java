/*
 * Keeps a persistent history of the apps pushed in each process run, as a list of JSON records
 * stored in shared preferences under "msc_local_app_stack". pushEntry appends to an in-memory list
 * and to the one JSON record for the current process, then writes the cached list with that record
 * as its last element. The cached list is read from preferences lazily, once, the first time
 * getCachedStack or copyCachedStack is called. countBizPreload and countAppInstances scan every
 * cached record, including the current one, for a given appId. All state is static and shared
 * across callers.
 */
package com.meituan.msc.modules.engine;

import android.content.SharedPreferences;

import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AsyncExecutor;
import unnamed.Logger;

public class LocalAppStackHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7513023226478187240L);
    }

    /**
     * One pushed app; its bizPreload flag is written to JSON under the key "isBizPreload".
     */
    public static class AppStackEntry {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String appId;
        public boolean bizPreload;

        public AppStackEntry(String appId, boolean isBizPreload) {
            ChangeQuickRedirect changeQuickRedirect = AppStackEntry.changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{appId, new Byte(isBizPreload ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, 12425526)) {
                PatchProxy.accessDispatch(new Object[]{appId, new Byte(isBizPreload ? (byte) 1 : (byte) 0)}, this,
                        changeQuickRedirect, 12425526);
            } else {
                this.appId = appId;
                this.bizPreload = isBizPreload;
            }
        }
    }

    /**
     * In-memory entries for this process; in this class it is only appended to and checked for
     * emptiness.
     */
    public static final ArrayList<AppStackEntry> appStackEntries = new ArrayList<>();
    /**
     * Set by the first snapshot update, so only that update adds a new record to the list.
     */
    public static final AtomicBoolean flushedOnce = new AtomicBoolean(false);
    /**
     * Copy-on-write, so the loops in the count methods walk a snapshot while saveStack clears and
     * refills the list.
     */
    public static final CopyOnWriteArrayList<JSONObject> cachedAppStack = new CopyOnWriteArrayList<>();
    /**
     * Guards loadCachedStack so preferences are read at most once per process.
     */
    public static final AtomicBoolean cacheInitialized = new AtomicBoolean(false);
    /**
     * The single record for this process. It is put into the list by reference, so later entries
     * change the same object, and every save serializes it again with all entries so far.
     */
    public static final JSONObject appStackRecord = new JSONObject();

    public static void pushEntry(AppStackEntry appStackEntry) {
        ChangeQuickRedirect changeQuickRedirect = LocalAppStackHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{appStackEntry}, null, changeQuickRedirect, 9601654)) {
            PatchProxy.accessDispatch(new Object[]{appStackEntry}, null, changeQuickRedirect, 9601654);
            return;
        }
        // The record is updated before the snapshot, so the saved text already contains this
        // entry.
        appStackEntries.add(appStackEntry);
        addEntryToRecord(appStackEntry);
        updateStackSnapshot();
    }

    // The first update in a process starts a new record (keeping at most 10); later updates replace the last one
    private static void updateStackSnapshot() {
        ChangeQuickRedirect changeQuickRedirect = LocalAppStackHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 6351776)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 6351776);
            return;
        }
        List<JSONObject> list = copyCachedStack();
        // Example: with 10 stored records, the first push drops the oldest and adds the current
        // record, which keeps 10. Every later push replaces the last element with the same current
        // record. The isEmpty check passes when reached from pushEntry, because the entry was
        // added just before.
        if (flushedOnce.compareAndSet(false, true)) {
            if (list.size() >= 10) {
                list.remove(0);
            }
            if (!appStackEntries.isEmpty()) {
                list.add(appStackRecord);
            }
        } else {
            if (!list.isEmpty()) {
                list.set(list.size() - 1, appStackRecord);
            } else {
                list.add(appStackRecord);
            }
        }
        saveStack(list);
    }

    private static void addEntryToRecord(AppStackEntry appStackEntry) {
        ChangeQuickRedirect changeQuickRedirect = LocalAppStackHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{appStackEntry}, null, changeQuickRedirect, 5608136)) {
            PatchProxy.accessDispatch(new Object[]{appStackEntry}, null, changeQuickRedirect, 5608136);
            return;
        }
        try {
            JSONObject recordJson = appStackRecord;
            // The appStack array is created on the first entry. Any JSONException is swallowed,
            // and the entry is then missing from the record.
            if (!recordJson.has("appStack")) {
                recordJson.put("appStack", new JSONArray());
            }
            JSONObject entryJson = new JSONObject();
            entryJson.put("appId", appStackEntry.appId);
            entryJson.put("isBizPreload", appStackEntry.bizPreload);
            recordJson.getJSONArray("appStack").put(entryJson);
        } catch (Exception ignored) {
        }
    }

    private static void loadCachedStack() {
        ChangeQuickRedirect changeQuickRedirect = LocalAppStackHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 13576565)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 13576565);
            return;
        }
        // Only the first caller loads; any other caller returns at once without waiting for that
        // load.
        if (cacheInitialized.compareAndSet(false, true)) {
            long start = System.currentTimeMillis();
            SharedPreferences sharedPreferences = MSCEnvHelper.getSharedPreferences("msc_local_app_stack");
            String jsonString = sharedPreferences.getString("msc_local_app_stack", "");
            List<JSONObject> localAppStackCache = new ArrayList<>();
            // A missing or empty value gives an empty cache, and so does a string that cannot be
            // parsed. An element that is not an object ends the loop and keeps the elements read
            // before it.
            if (jsonString != null && !jsonString.isEmpty()) {
                try {
                    JSONArray stackJsonArray = new JSONArray(jsonString);
                    for (int i = 0; i < stackJsonArray.length(); i++) {
                        localAppStackCache.add(stackJsonArray.getJSONObject(i));
                    }
                } catch (Exception ignored) {
                }
            }
            cachedAppStack.clear();
            cachedAppStack.addAll(localAppStackCache);
            long end = System.currentTimeMillis();
            // Logs the load time in milliseconds.
            Logger.log("MSCLocalAppStackHelper", "ensureCachedStackListInitialized cost: " + (end - start));
        }
    }

    public static int countBizPreload(String appId) {
        ChangeQuickRedirect changeQuickRedirect = LocalAppStackHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{appId}, null, changeQuickRedirect, 12685472)) {
            return (int) PatchProxy.accessDispatch(new Object[]{appId}, null, changeQuickRedirect, 12685472);
        }
        CopyOnWriteArrayList<JSONObject> cachedJsonObjectList = getCachedStack();
        // The result is 1 plus the number of entries, across all records, that match appId and
        // have isBizPreload true. Example: two records with one matching preload entry each give
        // 3. A null appId throws inside the try block, which ends the scan, so the result is 1.
        int count = 1;
        try {
            for (JSONObject cachedJSONObject : cachedJsonObjectList) {
                JSONArray appStackEntries = cachedJSONObject.optJSONArray("appStack");
                if (appStackEntries != null) {
                    for (int i = 0; i < appStackEntries.length(); i++) {
                        JSONObject entryObject = appStackEntries.optJSONObject(i);
                        if (entryObject != null && appId.equals(entryObject.optString("appId")) && entryObject.optBoolean("isBizPreload", false)) {
                            count++;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return count;
    }

    public static int countAppInstances(final String appId) {
        ChangeQuickRedirect changeQuickRedirect = LocalAppStackHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{appId}, null, changeQuickRedirect, 11193056)) {
            return (int) PatchProxy.accessDispatch(new Object[]{appId}, null, changeQuickRedirect, 11193056);
        }
        CopyOnWriteArrayList<JSONObject> cachedJSONObjectList = getCachedStack();
        int count = 1;
        // The try block sits inside the loop, so a record that fails is skipped while the others
        // are still counted.
        for (JSONObject cachedJSONObject : cachedJSONObjectList) {
            try {
                JSONArray appStackEntries = cachedJSONObject.optJSONArray("appStack");
                if (appStackEntries != null) {
                    int countAppId = 0;
                    // count appId in appStackEntries
                    for (int i = 0; i < appStackEntries.length(); i++) {
                        JSONObject entryObject = appStackEntries.optJSONObject(i);
                        if (entryObject != null && appId.equals(entryObject.optString("appId"))) {
                            countAppId++;
                        }
                    }
                    // Only repeats within one record count. Example: records [A, A, B] and [A]
                    // give 1 + (2 - 1) + 0 = 2 for A. A null appId fails in every record, so the
                    // result is 1.
                    if (countAppId > 1) {
                        count += (countAppId - 1);
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return count;
    }

    public static CopyOnWriteArrayList<JSONObject> getCachedStack() {
        ChangeQuickRedirect changeQuickRedirect = LocalAppStackHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 6790843)) {
            return (CopyOnWriteArrayList<JSONObject>) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 6790843);
        }
        // Returns the live cached list, not a copy, so changes a caller makes to it alter the
        // cache until saveStack replaces its contents.
        loadCachedStack();
        return cachedAppStack;
    }

    private static List<JSONObject> copyCachedStack() {
        ChangeQuickRedirect changeQuickRedirect = LocalAppStackHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4181726)) {
            return (List<JSONObject>) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4181726);
        }
        loadCachedStack();
        // A copy, so updateStackSnapshot can edit the list before handing it to saveStack.
        return new ArrayList<>(cachedAppStack);
    }

    private static void saveStack(final List<JSONObject> entries) {
        ChangeQuickRedirect changeQuickRedirect = LocalAppStackHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{entries}, null, changeQuickRedirect, 8985399)) {
            PatchProxy.accessDispatch(new Object[]{entries}, null, changeQuickRedirect, 8985399);
            return;
        }
        // The in-memory cache is replaced at once, so reads right after a push see the new list
        // even before the preference write runs on AsyncExecutor.
        cachedAppStack.clear();
        cachedAppStack.addAll(entries);
        // The list is serialized before the task is queued, so the saved text holds only the
        // entries pushed up to this save.
        final String serialized = new JSONArray(entries).toString();
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sharedPreferences = MSCEnvHelper.getSharedPreferences("msc_local_app_stack");
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("msc_local_app_stack", serialized);
                editor.commit();
            }
        });
    }
}
