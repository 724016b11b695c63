package com.meituan.android.recce.offline;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A business's offline config as Horn delivers it: which bundle versions may be used (the
 * whitelist, highest first after sorting), the version to fall back to, how many versions are
 * kept, how long a request waits for a download, and the switches of the offline load.
 */
@Keep
public class RecceOfflineHornBusinessBean {
    @SerializedName("bundle_name")
    public String bundleName;
    public boolean enable;
    @SerializedName("white_list")
    public List<String> whiteList;
    @SerializedName("default_version")
    public String defaultVersion;
    @SerializedName("disable_cache")
    public boolean disableCache;
    @SerializedName("downgrade_when_no_offline")
    public boolean downgradeWhenNoOffline;
    /** Milliseconds a request waits for a download before it fails. */
    @SerializedName("time_out")
    public long timeOut = 3000;
    /** How many downloaded versions are kept on the device. */
    @SerializedName("offline_count")
    public int offlineCount = 3;
    @SerializedName("enable_prefetch")
    public boolean enablePrefetch;
    @SerializedName("enable_offline_request_report")
    public boolean enableOfflineRequestReport;
    @SerializedName("offline_info")
    public List<RecceOfflineInfo> offlineInfo;

    public String getBundleName() {
        return bundleName;
    }

    public boolean isEnable() {
        return enable;
    }

    public List<String> getWhiteList() {
        return whiteList;
    }

    public String getDefaultVersion() {
        return defaultVersion;
    }

    public boolean isDisableCache() {
        return disableCache;
    }

    public boolean isDowngradeWhenNoOffline() {
        return downgradeWhenNoOffline;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public int getOfflineCount() {
        return offlineCount;
    }

    public boolean isEnablePrefetch() {
        return enablePrefetch;
    }

    public boolean isEnableOfflineRequestReport() {
        return enableOfflineRequestReport;
    }

    public List<RecceOfflineInfo> getOfflineInfo() {
        return offlineInfo;
    }

    @Override
    public String toString() {
        return "RecceOfflineHornBusinessBean{bundleName='" + bundleName + "', enable=" + enable
                + ", whiteList=" + whiteList + ", defaultVersion='" + defaultVersion + "'}";
    }
}
