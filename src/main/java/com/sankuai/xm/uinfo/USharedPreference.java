package com.sankuai.xm.uinfo;

import android.content.Context;
import android.content.SharedPreferences;

import com.sankuai.xm.base.BaseElephantSharedPreference;

/**
 * The user-info module's preferences of the signed-in account (one file per app id and uid), set
 * up by init(context, uid, appId) when the module starts and dropped by releaseInstance at logout.
 * The put helpers return the editor for apply(), or null before init, which apply() skips.
 */
public class USharedPreference extends BaseElephantSharedPreference {

    private static USharedPreference sInstance;

    public static synchronized USharedPreference getInstance() {
        if (sInstance == null) {
            sInstance = new USharedPreference();
        }
        return sInstance;
    }

    /** Forgets the account's preferences; the next getInstance starts uninitialised. */
    public static synchronized void releaseInstance() {
        sInstance = null;
    }

    protected USharedPreference() {
    }

    @Override
    public void init(Context context) {
        init(context, 0L, (short) 0);
    }

    public synchronized void init(Context context, long uid, short appId) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        prefs = app.getSharedPreferences("uinfo_sdk_sp_" + appId + "_" + uid, Context.MODE_PRIVATE);
    }

    public SharedPreferences.Editor putString(String key, String value) {
        SharedPreferences.Editor editor = edit();
        return editor == null ? null : editor.putString(key, value);
    }

    public SharedPreferences.Editor putInt(String key, int value) {
        SharedPreferences.Editor editor = edit();
        return editor == null ? null : editor.putInt(key, value);
    }

    public SharedPreferences.Editor putLong(String key, long value) {
        SharedPreferences.Editor editor = edit();
        return editor == null ? null : editor.putLong(key, value);
    }
}
