/*
 * Start, stop, pause and resume hooks that a locator follows.
 */
package com.meituan.mars.android.libmain.locator;

public interface LocatorLifecycle {
    void onStart();

    void onStop();

    void onPause();

    void onResume();
}
