package com.meituan.metrics.lifecycle;

/**
 * Hears when the app goes to the background and comes back to the foreground (see
 * LifecycleManager).
 */
public interface LifecycleListener {

    void onBackground();

    void onForeground();
}
