/*
 * Handles the debug-switch broadcast. Each setting is written twice: once to the default shared
 * preferences, where it is saved, and once to the static DebugHelper fields, so the running
 * process sees the change at once.
 */
package com.meituan.mmp.dev.devtools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.meituan.mmp.lib.DebugHelper;
import com.meituan.mmp.lib.trace.Tracer;

/**
 * 此receiver接收"com.meituan.mmp.lib.DEBUG_SWITCH"广播，开启debug模式，同时根据值开关预加载等其他参数
 * @see DebugHelper
 */
public class MMPDebugSwitchBroadcastReceiver  extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Any other action is ignored. This receiver only ever sets the debug flag to true and
        // never clears it.
        if ("com.meituan.mmp.lib.DEBUG_SWITCH".equals(intent.getAction())) {
            // apply() writes the preference asynchronously, so the static field below is what
            // takes effect immediately.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("mmp_debug", true).apply();
            DebugHelper.mmpDebug = true;

            // If the extra is absent it defaults to true, so a bare broadcast leaves preloading
            // on.
            boolean enablePreload = intent.getBooleanExtra("enablePreload", true);
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("debug_enable_preload", enablePreload).apply();
            DebugHelper.enablePreload = enablePreload;
            Tracer.log("mmp debug switch is enabled by broadcast, preload enabled: " + enablePreload);
        }
    }
}
