/*
 * Static entry points for the Horn developer tools. init and initWithoutCheck both install the
 * network monitor for the given application; initWithoutCheck does the work and init simply
 * delegates to it. debug switches one config's debug mode: it clears the stored config, records
 * the flag, then re-fetches that config on a background executor.
 */
package com.sankuai.meituan.dev.horn;

import android.app.Application;
import android.content.Context;

import com.meituan.android.common.horn2.InnerHorn;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.dev.horn.networkmonitor.NetworkMonitorInstaller;

public class HornDeveloperKit {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("bd8ce394c6ccfadfc9a3f30f98f06f46");
    }

    public static void init(Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, null,
                changeQuickRedirect, 1422304)) {
            PatchProxy.accessDispatch(new Object[]{application}, null, changeQuickRedirect, 1422304);
            return;
        }
        initWithoutCheck(application);
    }

    public static void initWithoutCheck(Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, null,
                changeQuickRedirect, 13963355)) {
            PatchProxy.accessDispatch(new Object[]{application}, null, changeQuickRedirect, 13963355);
            return;
        }

        // The monitor's context is set before install runs.
        NetworkMonitorInstaller.initContext(application);
        NetworkMonitorInstaller.install(application);
    }

    public static void debug(final Context context, final String configName, final boolean isEnable) {
        if (PatchProxy.isSupport(new Object[]{context, configName, new Byte(isEnable ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, 4143984)) {
            PatchProxy.accessDispatch(new Object[]{context, configName, new Byte(isEnable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 4143984);
            return;
        }

        // The config is cleared first, so the re-fetch below starts without the previously stored
        // value; the flag is written before the fetch is queued.
        InnerHorn.sStorage.clearConfig(configName);
        InnerHorn.sStorage.setDebug(configName, isEnable);
        // The re-fetch runs off the calling thread, tagged with the reason "reFetchByDev"; debug
        // returns before it finishes, and context is not used by this body.
        com.sankuai.android.jarvis.c.a().execute(new Runnable() {
            @Override
            public void run() {
                InnerHorn.sManager.reFetchConfig(configName, "reFetchByDev");
            }
        });
    }
}
