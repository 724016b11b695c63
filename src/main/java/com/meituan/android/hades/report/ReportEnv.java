package com.meituan.android.hades.report;

import android.util.Log;

import com.meituan.android.merchant.appshell.AppShellGlobal;

/**
 * What the Hades reports read of the host app: its version and where report logs go.
 */
public final class ReportEnv {

    /** Where the reporters log; Logcat unless the host sets its own. */
    public interface Logger {
        void log(String tag, String msg);
    }

    public static Logger logger = new Logger() {
        @Override
        public void log(String tag, String msg) {
            Log.d(tag, String.valueOf(msg));
        }
    };

    private ReportEnv() {
    }

    /** The host app's version name, or null when it cannot be read. */
    public static String getVersionName() {
        return AppShellGlobal.getVersionName();
    }
}
