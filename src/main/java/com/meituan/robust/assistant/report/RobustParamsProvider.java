package com.meituan.robust.assistant.report;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.meituan.robust.RobustCallBack;

import java.util.HashMap;

/**
 * What the app tells the hot-fix engine about itself: who is using it where, so that the patch
 * service can pick the patches meant for this user, channel, city and version.
 */
public abstract class RobustParamsProvider {

    public abstract String getChannel(Context context);

    public abstract String getUUID(Context context);

    public abstract long getUserID(Context context);

    protected String getCityId(Context context) {
        return "";
    }

    /** The app's version name from its package info, or "" when that can't be read. */
    protected String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** Extra query parameters for the patch service; the defaults given are kept as they are. */
    protected HashMap<String, String> getOtherParams(HashMap<String, String> defaultOtherParams) {
        return defaultOtherParams;
    }

    public RobustCallBack getRobustCallBack() {
        return null;
    }

    /** All the parameters above, as the patch service takes them. */
    HashMap<String, String> buildParams(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("channel", getChannel(context));
        params.put("uuid", getUUID(context));
        params.put("userId", String.valueOf(getUserID(context)));
        params.put("cityId", getCityId(context));
        params.put("versionName", getVersionName(context));
        HashMap<String, String> other = getOtherParams(new HashMap<String, String>());
        if (other != null) {
            params.putAll(other);
        }
        return params;
    }
}
