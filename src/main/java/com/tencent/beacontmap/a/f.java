/*
 * Activity lifecycle listener (API 14+) that passes the activity from every callback to a(), which
 * holds it weakly so recording it does not keep it alive. Every callback except onActivityCreated
 * first sets the static flag a.b to true.
 */
package com.tencent.beacontmap.a;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import java.lang.ref.WeakReference;

@TargetApi(14)
public final class f implements Application.ActivityLifecycleCallbacks {
    // Weak references to seen activities, keyed by their hash code
    private static SparseArray<WeakReference<Activity>> a_4 = new SparseArray<>();

    @Override
    public final void onActivityResumed(Activity activity) {
        a.b = true;
        a(activity);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        a.b = true;
        a(activity);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        a.b = true;
        a(activity);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        a(activity);
    }

    /**
     * Keeps the first activity recorded for a hash code. The check tests the WeakReference itself,
     * which stays non-null after its activity is collected, so a later activity with the same hash
     * code is never stored.
     */
    private static void a(Activity activity) {
        if (activity != null && a_4 != null) {
            int hashCode = activity.hashCode();
            if (a_4.get(hashCode) == null) {
                a_4.put(hashCode, new WeakReference<>(activity));
            }
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        a.b = true;
        a(activity);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        a.b = true;
        a(activity);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        a.b = true;
        a(activity);
    }
}
