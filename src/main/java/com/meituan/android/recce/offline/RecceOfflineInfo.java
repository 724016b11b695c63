package com.meituan.android.recce.offline;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

import unnamed.ReccePlatform;
import unnamed.VersionUtils;

/**
 * What Horn says about one bundle version: its md5 by platform and app, the props protocol version
 * it was built against, and the range of Recce versions it runs on.
 */
@Keep
public class RecceOfflineInfo {
    public String version;
    /** Platform ("android") to a list of app name to md5 maps. */
    public HashMap<String, List<HashMap<String, String>>> md5;
    /** -1 when not given; the file keeps its own value then. */
    @SerializedName("prop_major_version")
    public int propMajorVersion = -1;
    @SerializedName("prop_minor_version")
    public int propMinorVersion = -1;
    /** Platform ("android") to the Recce versions the bundle runs on. */
    @SerializedName("plugin_version")
    public HashMap<String, RecceOfflinePluginVersionInfo> pluginVersion;

    public String getVersion() {
        return version;
    }

    public HashMap<String, List<HashMap<String, String>>> getMd5() {
        return md5;
    }

    public int getPropMajorVersion() {
        return propMajorVersion;
    }

    public int getPropMinorVersion() {
        return propMinorVersion;
    }

    /**
     * Whether this app's Recce version lies in the bundle's range; a bound that is not given does
     * not limit, and a bundle without a range runs everywhere.
     */
    public boolean compatible(Context context) {
        RecceOfflinePluginVersionInfo range = pluginVersion == null ? null : pluginVersion.get("android");
        if (range == null) {
            return true;
        }
        String recceVersion = ReccePlatform.getRecceVersion();
        if (!TextUtils.isEmpty(range.getMinPluginVersion())
                && VersionUtils.compareVersions(recceVersion, range.getMinPluginVersion()) < 0) {
            return false;
        }
        return TextUtils.isEmpty(range.getMaxPluginVersion())
                || VersionUtils.compareVersions(recceVersion, range.getMaxPluginVersion()) <= 0;
    }

    /** Keeps this info with the downloaded file of the same business and version. */
    public void saveToRecceOfflineFile(Context context, String businessId) {
        if (context == null || TextUtils.isEmpty(businessId) || TextUtils.isEmpty(version)) {
            return;
        }
        RecceOfflineFile3 file = RecceOfflineFile3.newFromVersion(context, businessId, version);
        if (file != null) {
            file.setRecceOfflineInfo(context, this);
        }
    }

    @Override
    public String toString() {
        return "RecceOfflineInfo{version='" + version + "', propMajorVersion=" + propMajorVersion
                + ", propMinorVersion=" + propMinorVersion + "}";
    }
}
