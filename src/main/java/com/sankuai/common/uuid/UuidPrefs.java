/*
 * Keeps the identifier in a private preferences file under the key uuid, through one lazily
 * created instance. A missing value reads as an empty string, and writes use commit, which is
 * synchronous.
 */
package com.sankuai.common.uuid;

import android.content.Context;
import android.content.SharedPreferences;

class UuidPrefs {
    private static UuidPrefs instance = null;

    private SharedPreferences prefs;

    static UuidPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new UuidPrefs(context);
        }
        return instance;
    }

    private UuidPrefs(Context context) {
        this.prefs = context.getSharedPreferences("share_uuid", Context.MODE_PRIVATE);
    }

    String getUuid() {
        return this.prefs.getString("uuid", "");
    }

    void setUuid(String value) {
        this.prefs.edit().putString("uuid", value).commit();
    }
}
