package com.meituan.msc.jse.bridge;

/**
 * Told when the host activity of the page resumes, pauses and is destroyed.
 */
public interface LifecycleEventListener {
    void onHostResume();

    void onHostPause();

    void onHostDestroy();
}
