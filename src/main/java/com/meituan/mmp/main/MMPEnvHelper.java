package com.meituan.mmp.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.meituan.msc.extern.MSCEnvHelper;

/**
 * The environment MMP runs in: the application context (the one MSC runs with until an MMP container sets its
 * own), shared preferences, and the map kind the debug panel may force.
 */
public class MMPEnvHelper {
    /**
     * The map kinds of {@link #setMapType}: Tencent forced, or the default choice.
     */
    public static final int MAP_TYPE_TENCENT = 1;
    public static final int MAP_TYPE_DEFAULT = 3;

    private static volatile Context sContext;
    private static volatile int sMapType = MAP_TYPE_DEFAULT;

    public static Context getContext() {
        return sContext != null ? sContext : MSCEnvHelper.getContext();
    }

    public static void onMMPContainerCreate(Context context) {
        if (context != null && sContext == null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        ensureFullInited();
    }

    /**
     * MMP runs on the host initialization of MSC: it is complete once MSC's is.
     */
    public static void ensureFullInited() {
        MSCEnvHelper.ensureFullInited();
    }

    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return (context != null ? context : getContext()).getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getDefaultSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    public static int getMapType() {
        return sMapType;
    }

    public static void setMapType(int mapType) {
        sMapType = mapType;
    }
}
