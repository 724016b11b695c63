/*
 * Persists one boolean debug flag per key in the shared preferences store named
 * key_debug_performanceview, obtained through MMPEnvHelper. Enabling writes true, disabling writes
 * false, and the check reads the value back.
 */
package com.meituan.mmp.dev.performance;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.mmp.main.MMPEnvHelper;

public class DebugPreferences {

    public void enableFlag(Context context, String key) {
        SharedPreferences sharedPreferences = MMPEnvHelper.getSharedPreferences(context, "key_debug_performanceview");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, true);
        // apply writes in the background, so the change is not awaited before returning.
        editor.apply();
    }

    public void disableFlag(Context context, String key) {
        SharedPreferences sharedPreferences = MMPEnvHelper.getSharedPreferences(context, "key_debug_performanceview");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, false);
        editor.apply();
    }

    public boolean isFlagEnabled(Context context, String key) {
        SharedPreferences sharedPreferences = MMPEnvHelper.getSharedPreferences(context, "key_debug_performanceview");
        // A key that was never written reads as false.
        if (sharedPreferences.getBoolean(key, false)) {
            return true;
        }
        return false;
    }
}
