/*
 * Receives Activity create, resume and pause events for the metrics module.
 */
package com.meituan.metrics.lifecycle;

import android.app.Activity;

public interface ActivityLifecycleListener {
    void onActivityCreated(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);
}
