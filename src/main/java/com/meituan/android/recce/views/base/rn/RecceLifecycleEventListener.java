package com.meituan.android.recce.views.base.rn;

/**
 * Told when the Activity hosting a Recce instance resumes, pauses or is destroyed.
 */
public interface RecceLifecycleEventListener {
    void onHostResume();

    void onHostPause();

    void onHostDestroy();
}
