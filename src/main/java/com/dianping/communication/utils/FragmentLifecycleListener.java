/*
 * Callbacks for a fragment resuming and pausing.
 */
package com.dianping.communication.utils;

public interface FragmentLifecycleListener {
    void fragmentResume();

    void fragmentPause();
}
