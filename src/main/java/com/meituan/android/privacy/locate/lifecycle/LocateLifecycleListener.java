/*
 * Callback contract for start, stop and destroy notifications of a locate lifecycle.
 */
package com.meituan.android.privacy.locate.lifecycle;

public interface LocateLifecycleListener {
    void onStart();

    void onStop();

    void onDestroy();
}
