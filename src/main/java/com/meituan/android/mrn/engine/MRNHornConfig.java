/*
 * Keeps three process-wide switches (a fake-app flag, a logger flag and a createBetweenTime value)
 * that other code reads through static getters, and fills them from the remote Horn key
 * "mrn_fakeapp". init sets up Horn, registers a callback for that key and then starts MRNMonitor.
 * Each time the callback fires, it first restores the defaults (true, false, 60000) and then
 * overwrites them from the JSON payload, which the shared Gson parses into the private Config
 * class. A failed fetch, an empty payload or bad JSON therefore leaves the defaults in place, not
 * earlier remote values.
 */
package com.meituan.android.mrn.engine;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.mrn.monitor.MRNLogger;
import com.meituan.android.mrn.monitor.MRNMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MRNHornConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Gson gson = new Gson();

    private static boolean fakeAppEnabled = true;
    private static boolean loggerEnabled = false;
    /**
     * The default of 60000 is also put back at the start of every Horn callback.
     */
    private static int createBetweenTime=60000;

    public static int getCreateBetweenTime() {
        return createBetweenTime;
    }

    public static int setCreateBetweenTime(int time) {
        createBetweenTime = time;
        return time;
    }

    public static boolean isFakeAppEnabled() {
        return fakeAppEnabled;
    }

    public static boolean setFakeAppEnabled(boolean fake) {
        fakeAppEnabled = fake;
        return fake;
    }

    public static boolean isLoggerEnabled() {
        return loggerEnabled;
    }

    public static boolean setLoggerEnabled(boolean loggerEnabled) {
        MRNHornConfig.loggerEnabled = loggerEnabled;
        return loggerEnabled;
    }

    public static Gson getGson() {
        return gson;
    }

    public static void init(final Context context) {
        // When PatchProxy reports a replacement for this method, the call is sent there and the
        // body below is skipped.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "f58c4b5496c4c45c23aa3801f9df7e38", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "f58c4b5496c4c45c23aa3801f9df7e38");
            return;
        }
        // Horn is set up with the context before the key is registered, and MRNMonitor.init runs
        // only after the registration.
        Horn.init(context);
        Horn.register("mrn_fakeapp", new HornCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(boolean success, String str) {
                if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), str}, this, changeQuickRedirect, false, "4e662d62499bae8ddedc78687a94efa0", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), str}, this, changeQuickRedirect, false, "4e662d62499bae8ddedc78687a94efa0");
                    return;
                }
                // Reset to defaults before applying the received config
                setFakeAppEnabled(true);
                setLoggerEnabled(false);
                setCreateBetweenTime(60000);
                // On a failed fetch or an empty payload nothing else happens, so the reset values
                // above stay in force.
                if (success && !TextUtils.isEmpty(str)) {
                    try {
                        MRNLogger.log("MRNLogan", "mrn_fakeapp_hornresult:" + str);
                        // Gson matches the JSON keys fakeapp, uselogger and createBetweenTime to
                        // the Config field names, and missing keys keep Java defaults:
                        // {"fakeapp":true} gives a logger value of false and a createBetweenTime
                        // of 0, not 60000.
                        Config config = getGson().fromJson(str, Config.class);
                        if (config != null) {
                            MRNHornConfig.setFakeAppEnabled(config.useFakeApp());
                            MRNHornConfig.setLoggerEnabled(config.useLogger());
                            MRNHornConfig.setCreateBetweenTime(config.getCreateBetweenTime());
                        }
                    } catch (Throwable th) {
                        // Parse errors are only logged; because the setters run after parsing, the
                        // defaults set above stay in effect.
                        MRNLogger.logException("MrnFakeAppInit", th);
                    }
                }
            }
        });
        MRNMonitor.init();
    }

    @Keep
    private static class Config {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int createBetweenTime;
        private boolean fakeapp;
        private boolean uselogger;

        public Config() {
        }

        public boolean useFakeApp() {
            return fakeapp;
        }

        public boolean useLogger() {
            return uselogger;
        }

        public int getCreateBetweenTime() {
            return createBetweenTime;
        }
    }
}
