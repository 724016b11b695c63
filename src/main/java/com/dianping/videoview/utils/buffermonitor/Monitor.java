/*
 * Defines how a timeout monitor is started with a callback and stopped.
 */
package com.dianping.videoview.utils.buffermonitor;

import android.support.annotation.Nullable;

public interface Monitor {

    interface TimeOutCallback {
        void onTimeOut();
    }

    void startMonitor(int timeout, @Nullable final TimeOutCallback callback, boolean force);
    void stopMonitor();
}
