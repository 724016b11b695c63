package com.dianping.imagemanager.utils.lifecycle;

/**
 * Hears the start, stop and destroy of the page (activity or fragment) an image request is tied
 * to, so requests can pause while the page is stopped and be released when it is destroyed.
 */
public interface LifecycleObserver {
    void onStart();

    void onStop();

    void onDestroy();
}
