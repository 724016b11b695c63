package com.meituan.android.common.metricx;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.meituan.android.common.metricx.helpers.ContextProvider;
import com.meituan.uuid.GetUUID;

/**
 * What the metrics modules share inside the process: the app environment (name, version, build,
 * device uuid, city) that reports carry.
 */
public class Internal {

    private static final AppEnvironment ENVIRONMENT = new AppEnvironment();

    /** The crash reporter's settings, as CrashReporter.init was given them; null before. */
    public static volatile unnamed.BaseAppConfig sCrashReporterConfig;

    public static AppEnvironment getAppEnvironment() {
        return ENVIRONMENT;
    }

    /** The app facts, read from the package of the context that ContextProvider holds. */
    public static class AppEnvironment {
        /** The city the user is in, as the app last told it; null while unknown. */
        public volatile String cityName;

        private static PackageInfo packageInfo(Context context) {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (Exception e) {
                return null;
            }
        }

        private static Context context() {
            return ContextProvider.getInstance().getContext();
        }

        public String getAppName() {
            Context context = context();
            if (context == null) {
                return null;
            }
            ApplicationInfo info = context.getApplicationInfo();
            CharSequence label = info == null ? null : context.getPackageManager().getApplicationLabel(info);
            return label == null ? context.getPackageName() : label.toString();
        }

        public String getAppVersion() {
            Context context = context();
            PackageInfo info = context == null ? null : packageInfo(context);
            return info == null ? null : info.versionName;
        }

        public String getBuildVersion() {
            Context context = context();
            PackageInfo info = context == null ? null : packageInfo(context);
            return info == null ? null : String.valueOf(info.versionCode);
        }

        public String getUuid() {
            Context context = context();
            return context == null ? null : GetUUID.getInstance().getUUID(context);
        }

        public String getCityName() {
            return cityName;
        }
    }
}
