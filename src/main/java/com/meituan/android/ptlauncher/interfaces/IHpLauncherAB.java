package com.meituan.android.ptlauncher.interfaces;

/**
 * The A/B source that {@link HpLauncher} delegates to once the host sets one.
 */
public interface IHpLauncherAB {
    int getAbValue(String abTestId);

    void ensureInit();

    boolean isAbEnabled(String abName);

    boolean isFeatureOn(String abName);
}
