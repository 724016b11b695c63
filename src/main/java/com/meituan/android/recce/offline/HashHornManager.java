/*
 * Holds a process-wide table that maps a business name to a map of version to hash, loaded from
 * the JSON entry "recce_offline_hash_list". loadHashConfig starts the load. The callback it
 * creates hands the result to applyHashConfig, which saves the table and writes each hash onto a
 * matching offline file. getHash reads the saved table.
 */
package com.meituan.android.recce.offline;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.utils.Log;

import java.util.HashMap;
import java.util.Set;

import unnamed.JsonUtil2;
import unnamed.OfflineFileManager;

public class HashHornManager {

    /**
     * This static field is shared by every caller and stays null until applyHashConfig runs. It is
     * replaced as a whole, never merged.
     */
    public static HashMap<String, HashMap<String, String>> hashConfig;

    static {
        com.meituan.android.paladin.a.c(-7767976989291249089L);
    }

    /**
     * Returns null when the table is not loaded, when the name is empty, or when the business has
     * no entries. Example: with {"biz": {"1.0": "abc"}}, getHash("biz", "1.0") gives "abc" and
     * getHash("biz", "2.0") gives null.
     */
    public static String getHash(String businessName, String version) {
        if (hashConfig == null) {
            return null;
        }
        if (TextUtils.isEmpty(businessName)) {
            return null;
        }
        final HashMap<String, String> stringStringHashMap = hashConfig.get(businessName);
        if (stringStringHashMap == null || stringStringHashMap.size() == 0) {
            return null;
        }
        return stringStringHashMap.get(version);
    }


    public static void applyHashConfig(Context context, HashMap hashConfig1) {
        // The table is assigned before the size check, so an empty map still replaces the previous
        // table. A null map throws at the size call below.
        hashConfig = hashConfig1;
        Log.d("HashHornManager", "hashHornConfig is " + hashConfig1);
        if (hashConfig1.size() == 0) {
            return;
        }
        final Set<HashMap.Entry<String, HashMap<String, String>>> entries = hashConfig1.entrySet();
        for (HashMap.Entry<String, HashMap<String, String>> entry : entries) {
            final String businessName = entry.getKey();
            final HashMap<String, String> value = entry.getValue();
            // Businesses with a null or empty version map are skipped.
            if (value == null || value.size() == 0) {
                continue;
            }
            Set<HashMap.Entry<String, String>> hashEntries = value.entrySet();
            for (HashMap.Entry<String, String> hashConfigEntry : hashEntries) {
                final String version = hashConfigEntry.getKey();
                final String hash = hashConfigEntry.getValue();
                final RecceOfflineFile3 offlineFile = OfflineFileManager.getOfflineFile(context, businessName, version);
                // A hash is applied only to a version whose offline file already exists. Versions
                // not on disk are ignored.
                if (offlineFile != null && offlineFile.isFileExists()) {
                    offlineFile.setMd5(context, hash);
                }
            }
        }
    }

    public static void loadHashConfig(Context appContext) {
        // The anonymous TypeToken subclass keeps the nested generic type, so Gson can build the
        // two-level HashMap.
        final TypeToken<HashMap<String, HashMap<String, String>>> token = new TypeToken<HashMap<String, HashMap<String, String>>>() {
        };
        JsonUtil2.load(appContext, "recce_offline_hash_list", token, HashConfigCallback.create(appContext));
    }

}
