package com.dianping.dataservice.mapi.utils;

import unnamed.MApiSdkConfig;

/**
 * The mapi SDK's switches as the mapi debug screen sets them. The risk, force-sign, wrap-safe,
 * LFP-header and custom-scheduler switches are the SDK's live config (MApiSdkConfig, which the
 * remote config "mapi_sdk_config_v2" also sets), so a change takes effect on the next request;
 * the three log switches are held here.
 */
public class MapiConfig {
    private static final MapiConfig INSTANCE = new MapiConfig();

    private volatile boolean requestLogEnabled;
    private volatile boolean forceSignLogEnabled;
    private volatile boolean lfpLogEnabled;

    public static MapiConfig getInstance() {
        return INSTANCE;
    }

    private static MApiSdkConfig sdk() {
        return MApiSdkConfig.getInstance();
    }

    public boolean isRiskEnabled() {
        return sdk().enableRiskComponent;
    }

    public void setRiskEnabled(boolean enabled) {
        sdk().enableRiskComponent = enabled;
    }

    public boolean isForceSignEnabled() {
        return sdk().getForceSign();
    }

    public void setForceSignEnabled(boolean enabled) {
        sdk().forceSign = enabled;
    }

    public boolean isWrapSafeRequestEnabled() {
        return sdk().getWrapSafeRequest();
    }

    public void setWrapSafeRequestEnabled(boolean enabled) {
        sdk().wrapSafeRequest = enabled;
    }

    public boolean isLfpHeaderEnabled() {
        return sdk().getAddLfpHeader();
    }

    public void setLfpHeaderEnabled(boolean enabled) {
        sdk().addLfpHeader = enabled;
    }

    public boolean isCustomSchedulerEnabled() {
        return sdk().getEnableCustomScheduler();
    }

    public void setCustomSchedulerEnabled(boolean enabled) {
        sdk().setEnableCustomScheduler(enabled);
    }

    public boolean isRequestLogEnabled() {
        return requestLogEnabled;
    }

    public void setRequestLogEnabled(boolean enabled) {
        requestLogEnabled = enabled;
    }

    public boolean isForceSignLogEnabled() {
        return forceSignLogEnabled;
    }

    public void setForceSignLogEnabled(boolean enabled) {
        forceSignLogEnabled = enabled;
    }

    public boolean isLfpLogEnabled() {
        return lfpLogEnabled;
    }

    public void setLfpLogEnabled(boolean enabled) {
        lfpLogEnabled = enabled;
    }
}
