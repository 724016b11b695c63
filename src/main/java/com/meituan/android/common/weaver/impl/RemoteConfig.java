package com.meituan.android.common.weaver.impl;

/**
 * Switches of the page-load monitor that the server can turn; sConfig holds the ones in force,
 * which start at their defaults.
 */
public class RemoteConfig {
    public static volatile RemoteConfig sConfig = new RemoteConfig();

    /** Whether online page-step events are rate limited. */
    public boolean limitPageStep = false;

    public boolean featureLimitPageStep() {
        return limitPageStep;
    }

    /** Whether the start of each first-screen measurement is passed on to MSI as a feature point. */
    public boolean pointInfo = false;

    /** Delay in ms before a first-screen start is passed on to MSI. */
    public long msiPublishDelay = 0L;

    public boolean featurePointInfo() {
        return pointInfo;
    }

    public long getMsiPublishDelay() {
        return msiPublishDelay;
    }
}
