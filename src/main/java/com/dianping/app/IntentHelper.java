/*
 * Adjusts an intent in place before it is started and logs the page it targets.
 */
package com.dianping.app;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.dianping.util.PageTrace;
import com.dianping.util.TextUtils;

public class IntentHelper {
    static {
        com.meituan.android.paladin.b.a("d28a4ec94ebeeb50cdb2c4e93b61567d");
    }
    public static void handleIntent(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }

        String scheme = intent.getScheme();
        if (!TextUtils.isEmpty(scheme)) {
            // Intents with the "jla" scheme are pinned to this app's package, so only its
            // components can resolve them.
            if (scheme.equals("jla")) {
                intent.setPackage(context.getPackageName());
            }
        }

        String dataString = intent.getDataString();
        if (!TextUtils.isEmpty(dataString)) {
            if (dataString.equals("setting://wifi")) {
                intent.setAction(Settings.ACTION_WIFI_SETTINGS);
                intent.setData(null);
                intent.setPackage(null);

            }
        }

        // Logs the original data string, even after the Wi-Fi rewrite.
        PageTrace.logStartPage(dataString);
    }
}
