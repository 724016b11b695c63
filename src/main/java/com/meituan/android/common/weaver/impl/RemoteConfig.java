package com.meituan.android.common.weaver.impl;

import java.util.HashSet;
import java.util.Set;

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

    /** Whether pages may add their own step details (the addCustomDetails MSI API). */
    public boolean addCustomDetails = false;

    public boolean featureAddCustomDetails() {
        return addCustomDetails;
    }

    /** Texts that never count as page content (e.g. placeholders the server lists). */
    public Set<String> ignoreTexts = new HashSet<>();

    public boolean ignoreText(String text) {
        return text != null && ignoreTexts.contains(text);
    }

    /** Self-rendered view types that are waited for; null waits for every type. */
    public Set<String> enabledViewTypes = null;

    public boolean enableViewType(String viewType) {
        return enabledViewTypes == null || enabledViewTypes.contains(viewType);
    }
}
