/*
 * Activity lifecycle callbacks for create, start, resume and destroy, with no pause or stop hook.
 */
package com.meituan.metrics.fsp;

import android.app.Activity;

public interface FspActivityCallback {
    void onActivityCreated(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityDestroyed(Activity activity);
}
