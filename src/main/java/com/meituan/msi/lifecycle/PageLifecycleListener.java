/*
 * Gets integer state codes on page state entry and exit.
 */
package com.meituan.msi.lifecycle;

public interface PageLifecycleListener {

    void onStateEnter(int state);

    void onStateExit(int state);
}
