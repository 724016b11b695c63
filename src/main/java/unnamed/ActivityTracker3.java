/*
 * Registers as an activity lifecycle listener whose seven callbacks all do nothing, and exposes a
 * static page string through getCurrentPage.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;

public class ActivityTracker3 implements Application.ActivityLifecycleCallbacks {
    /**
     * Volatile so a read on any thread sees the latest assignment; it starts as an empty string,
     * not null.
     */
    public static volatile String currentPage = "";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getCurrentPage() {
        return currentPage;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
