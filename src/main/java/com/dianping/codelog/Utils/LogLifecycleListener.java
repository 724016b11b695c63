/*
 * Start and stop callbacks for a lifecycle.
 */
package com.dianping.codelog.Utils;

public interface LogLifecycleListener {
    void onStart();

    void onStop();
}
