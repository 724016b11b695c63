package com.meituan.android.common.babel;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.Map;

/**
 * What Babel reports about the app with each log. By default the app name is the package name
 * and the versions come from the package; the rest is unknown (null) until a subclass gives it.
 */
public class BabelConfig {

    private PackageInfo packageInfo() {
        Context context = Babel.getContext();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public String getAppName() {
        Context context = Babel.getContext();
        return context == null ? null : context.getPackageName();
    }

    public String getAppVersion() {
        PackageInfo info = packageInfo();
        return info == null ? null : info.versionName;
    }

    public String getBuildVersion() {
        PackageInfo info = packageInfo();
        return info == null ? null : String.valueOf(info.versionCode);
    }

    public String getApkHash() {
        return null;
    }

    public Map<String, Object> getAppQuery() {
        return null;
    }

    public String getChannel() {
        return null;
    }

    public String getToken() {
        return null;
    }

    public String getUuid() {
        return null;
    }

    /** Whether exception reports are limited in number; they are not by default. */
    public boolean isReportExceptionLimited() {
        return false;
    }
}
