package com.meituan.android.recce.context;

/**
 * Where a Recce instance stands in its host's lifecycle: not yet resumed (or destroyed), paused, or resumed.
 */
public enum LifecycleState {
    BEFORE_CREATE,
    BEFORE_RESUME,
    RESUMED
}
