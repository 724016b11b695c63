/*
 * Notified when a debug session starts and when it stops.
 */
package com.dianping.picassocontroller.debug;

public interface DebugHook {
    public void onDebugStart();
    public void onDebugStop();
}
