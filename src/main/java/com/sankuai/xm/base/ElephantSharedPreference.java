package com.sankuai.xm.base;

import android.content.Context;

/**
 * The IM SDK's own SharedPreferences file, shared by every account on the device. Until init runs
 * the base class answers reads with its fallbacks and edit() with null.
 */
public class ElephantSharedPreference extends BaseElephantSharedPreference {

    public static final String SP_NAME = "elephant_sdk_sp";

    private static final ElephantSharedPreference INSTANCE = new ElephantSharedPreference();

    public static ElephantSharedPreference getInstance() {
        return INSTANCE;
    }

    private ElephantSharedPreference() {
    }

    @Override
    public synchronized void init(Context context) {
        if (prefs == null && context != null) {
            prefs = context.getApplicationContext() == null
                    ? context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                    : context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
    }
}
