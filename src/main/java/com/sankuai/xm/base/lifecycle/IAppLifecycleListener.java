/*
 * Receives app state changes as a plain int state code.
 */
package com.sankuai.xm.base.lifecycle;

public interface IAppLifecycleListener {
    void onAppStateChange(int state);
}
