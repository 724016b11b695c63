/*
 * Adds resume and pause callbacks to a lifecycle observer.
 */
package com.dianping.imagemanager.utils.lifecycle;

public interface ResumableLifecycleObserver extends LifecycleObserver {
    void onResume();

    void onPause();
}
