/*
 * Counts the activities that are currently started across the app and switches the network layer's
 * background mode when that count crosses zero. Only onActivityStarted and onActivityStopped do
 * any work, and the other callbacks are empty. When the count rises to 1 and the flag on
 * com.dianping.nvnetwork.e.T1() is set, background mode is turned off. When the count falls back
 * to 0 under the same flag, background mode is turned on. The two callbacks share the count and
 * nothing else.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dianping.nvnetwork.NVGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BackgroundModeCallbacks implements Application.ActivityLifecycleCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts as true and is set to false on each activity start. onActivityStopped leaves it
     * unchanged.
     */
    public boolean inBackground;
    /**
     * Number of activities that have started and not yet stopped. Both callbacks clamp it, so it
     * never goes below 0.
     */
    public int startedActivityCount;

    static {
        com.meituan.android.paladin.a.c(7310305776396546547L);
    }

    public BackgroundModeCallbacks() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5283609)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5283609);
        } else {
            this.inBackground = true;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(@NonNull Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 633323)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 633323);
            return;
        }
        int i = this.startedActivityCount;
        // A count below 1 is reset to 1. The first start therefore lands exactly on 1 and triggers
        // the foreground switch below.
        if (i < 1) {
            this.startedActivityCount = 1;
        } else {
            this.startedActivityCount = i + 1;
        }
        if (this.startedActivityCount == 1 && com.dianping.nvnetwork.e.T1().X2) {
            NVGlobal.setBackgroundModeInner(false);
        }
        this.inBackground = false;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(@NonNull Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6116261)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6116261);
            return;
        }
        int i = this.startedActivityCount;
        // A stop with no matching start keeps the count at 0 instead of letting it go negative.
        if (i < 1) {
            this.startedActivityCount = 0;
        } else {
            this.startedActivityCount = i - 1;
        }
        // Only the step down to 0 turns background mode on. For example, with two activities
        // started the count goes from 2 to 1 with no call, then from 1 to 0 with the call.
        if (this.startedActivityCount == 0 && com.dianping.nvnetwork.e.T1().X2) {
            NVGlobal.setBackgroundModeInner(true);
        }
    }
}
