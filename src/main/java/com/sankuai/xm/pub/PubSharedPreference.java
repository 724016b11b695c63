package com.sankuai.xm.pub;

import android.content.Context;
import android.content.SharedPreferences;

import com.sankuai.xm.base.BaseElephantSharedPreference;

/**
 * The pub (public account) SDK's preferences of the signed-in account: one file per app id and
 * uid, set up at login by init(context, uid, appId). It holds the list versions and the sync
 * stamps of the pub helpers. The put helpers return the editor for apply(), or null before init,
 * which apply() skips; reads before init give the fallbacks of BaseElephantSharedPreference.
 */
public class PubSharedPreference extends BaseElephantSharedPreference {

    private static final PubSharedPreference INSTANCE = new PubSharedPreference();

    public static PubSharedPreference getInstance() {
        return INSTANCE;
    }

    private PubSharedPreference() {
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
        prefs = app.getSharedPreferences("pub_sdk_sp_" + appId + "_" + uid, Context.MODE_PRIVATE);
    }

    public SharedPreferences.Editor putString(String key, String value) {
        SharedPreferences.Editor editor = edit();
        return editor == null ? null : editor.putString(key, value);
    }

    public SharedPreferences.Editor putLong(String key, long value) {
        SharedPreferences.Editor editor = edit();
        return editor == null ? null : editor.putLong(key, value);
    }

    public SharedPreferences.Editor putInt(String key, int value) {
        SharedPreferences.Editor editor = edit();
        return editor == null ? null : editor.putInt(key, value);
    }

    public SharedPreferences.Editor remove(String key) {
        SharedPreferences.Editor editor = edit();
        return editor == null ? null : editor.remove(key);
    }
}
