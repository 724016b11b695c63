/*
 * Tracks at most one cashier activity through the Android lifecycle callbacks and answers whether
 * it can still be used. Each callback passes the activity through isBizPayActivity and updates the
 * single shared field currentActivity. hasBizPayActivity then reads that field and checks it with
 * isActivityValid. Every method first asks PatchProxy whether a patch takes the call; if one does,
 * its result is used and the body below is skipped.
 */
package com.meituan.android.bizpaysdk.interfaceimpl.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Remembers the last MTBizPayCommonActivity seen in a lifecycle callback, so hasBizPayActivity
 * can tell whether it is still usable. It only receives events once registered through
 * Application.registerActivityLifecycleCallbacks.
 */
public class BizPayActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * The patch redirect that PatchProxy.isSupport consults at the start of each method in this
     * class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("b0c99ade310529e5ce1d6aaa16e33ebd");
    }

    public String logTag;
    public String commonActivityName;
    /**
     * The only tracked activity. The lifecycle callbacks write it, a destroy of that same instance
     * clears it, and hasBizPayActivity reads it.
     */
    public Activity currentActivity;

    public BizPayActivityTracker() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8410625)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8410625);
            return;
        }
        logTag = "MTBizPayActivityLifecycleCallbacks";
        commonActivityName = "MTBizPayCommonActivity";
        // Starts with nothing tracked, so hasBizPayActivity returns false until a matching
        // activity reaches one of the callbacks below.
        currentActivity = null;
    }

    /**
     * Created, started, resumed and paused all overwrite the tracked activity, so the latest
     * matching activity to reach any of these states wins. For example, if A is resumed and then B
     * is created, B becomes current.
     */
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        Object[] objArr = {activity, bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16353691)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16353691);
        } else if (isBizPayActivity(activity)) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 351958)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 351958);
        } else if (isBizPayActivity(activity)) {
            currentActivity = activity;
        }
    }

    /**
     * Resuming records the activity again, which restores tracking after a destroy cleared the
     * field or after another instance took it.
     */
    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3794543)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3794543);
        } else if (isBizPayActivity(activity)) {
            currentActivity = activity;
        }
    }

    /**
     * Pausing keeps the activity tracked: a paused activity that is not finishing still counts for
     * hasBizPayActivity.
     */
    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2908894)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2908894);
        } else if (isBizPayActivity(activity)) {
            currentActivity = activity;
        }
    }

    /**
     * A stopped activity is recorded only when none is tracked, so a previous activity stopping
     * after its replacement has started does not displace it.
     */
    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3797812)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3797812);
        } else if (isBizPayActivity(activity) && currentActivity == null) {
            currentActivity = activity;
        }
    }

    /**
     * No-op, because saving state does not change which activity is tracked.
     */
    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    /**
     * A destroyed activity is not recorded here. If it is the tracked one, the reference is
     * cleared.
     */
    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13772958)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13772958);
        } else if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    /**
     * Matches when the simple class name contains the text, so a name such as
     * MTBizPayCommonActivityV2 also matches. Anonymous classes have an empty simple name and never
     * match, and null never matches.
     */
    private boolean isBizPayActivity(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11965219) ?
                (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11965219) :
                activity != null && activity.getClass().getSimpleName().contains("MTBizPayCommonActivity");
    }

    public boolean hasBizPayActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8440768)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8440768);
        }

        // The null check short-circuits, so isActivityValid runs only when something is tracked.
        boolean isBizPayActivityValid = (currentActivity != null) && isActivityValid(currentActivity);
        MTBizPayLogger.a("{0},hasBizPayActivity, {1}", "MTBizPayActivityLifecycleCallbacks", isBizPayActivityValid);
        return isBizPayActivityValid;
    }

    /**
     * Public, so callers can check any activity, not only the tracked one. It returns false for a
     * null, finishing or destroyed activity and true otherwise. The checks run in that order, and
     * only the first failing reason is passed to MTBizPayLogger.b.
     */
    public boolean isActivityValid(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5326959)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5326959);
        }
        if (activity == null) {
            MTBizPayLogger.b("{0}: activityValid ,activity = null", "MTBizPayActivityLifecycleCallbacks");
            return false;
        }
        // isFinishing turns true once finish() is called, before onDestroy runs. This catches an
        // activity on its way out that onActivityDestroyed has not yet cleared.
        if (activity.isFinishing()) {
            MTBizPayLogger.b("{0}: activityValid ,activity = isFinishing", "MTBizPayActivityLifecycleCallbacks");
            return false;
        }
        if (activity.isDestroyed()) {
            MTBizPayLogger.b("{0}: activityValid ,activity = isDestroyed", "MTBizPayActivityLifecycleCallbacks");
            return false;
        }
        return true;
    }
}
