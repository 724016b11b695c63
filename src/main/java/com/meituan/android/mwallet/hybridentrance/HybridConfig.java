package com.meituan.android.mwallet.hybridentrance;

/**
 * What the host app tells the wallet entrance pages: its app name and an optional extra query
 * parameter, both added to the entrance url.
 */
public final class HybridConfig {

    private static final HybridConfig INSTANCE = new HybridConfig();

    private volatile String appName;
    private volatile String extraParam;

    private HybridConfig() {
    }

    public static HybridConfig getInstance() {
        return INSTANCE;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getExtraParam() {
        return extraParam;
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }
}
