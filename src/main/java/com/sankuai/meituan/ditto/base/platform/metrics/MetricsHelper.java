/*
 * Connects Metrics to MC container activities, meaning those that are MCMiniAppBaseUI.
 * registerMetricsCallbacks registers lifecycle callbacks, and the registered flag keeps that to
 * one registration. On resume, the callbacks look up the container's MRNBaseFragment by the tag
 * "mcfragment" and pass it with the activity to Metrics; on pause, they pass null. For other
 * activities the callbacks only log. Errors from the lookup, the callbacks and the Metrics call
 * are caught and logged through ReachLogger rather than thrown.
 */
package com.sankuai.meituan.ditto.base.platform.metrics;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.meituan.android.mrn.container.MRNBaseFragment;
import com.meituan.doraemon.sdk.process.MCMiniAppBaseUI;
import com.meituan.metrics.Metrics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.LifecycleCallbacksAdapter;
import unnamed.ReachLogger;

public class MetricsHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5922237191583473933L);
    }

    /**
     * Read and written only inside the synchronized register method, so two concurrent callers
     * cannot both register.
     */
    public static volatile boolean registered = false;

    /**
     * Returns null in four cases: the activity is not a container, no fragment has the tag, the
     * tagged fragment is not an MRNBaseFragment, or a Throwable is raised during lookup.
     */
    private static MRNBaseFragment findMRNFragment(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 15315037)) {
            return (MRNBaseFragment) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 15315037);
        }

        MRNBaseFragment mrnBaseFragment = null;
        try {
            // This check guards the cast to MCMiniAppBaseUI below.
            if (isMCContainerActivity(activity)) {
                FragmentManager fragmentManager = ((MCMiniAppBaseUI) activity).getSupportFragmentManager();
                Fragment fragment = fragmentManager.findFragmentByTag("mcfragment");
                if (fragment instanceof MRNBaseFragment) {
                    mrnBaseFragment = (MRNBaseFragment) fragment;
                }
            }
        } catch (Throwable th) {
            ReachLogger.INSTANCE.error("MetricsHelper", "getCurrentFragment error: " + th.getMessage());
        }
        return mrnBaseFragment;
    }

    /**
     * 确保mc过程中不重复注册
     */
    public static synchronized void registerMetricsCallbacks(Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, null, changeQuickRedirect, 8355201)) {
            PatchProxy.accessDispatch(new Object[]{application}, null, changeQuickRedirect, 8355201);
            return;
        }
        // A null application returns without setting registered, so a later call with a real
        // application can still register.
        if (registered || application == null) {
            return;
        }
        ReachLogger.INSTANCE.debug("MetricsHelper", "initRFForMC");
        application.registerActivityLifecycleCallbacks(new LifecycleCallbacksAdapter() {
            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                try {
                    if (!isMCContainerActivity(activity)) {
                        ReachLogger.INSTANCE.debug("MetricsHelper", "activity is not MCContainerActivity");
                    } else {
                        // Pause always sends null for a container activity, but resume calls
                        // switchToFragment only when a fragment is found; after a resume without
                        // one, the last value sent remains the null from pause.
                        switchToFragment(activity, null);
                        ReachLogger.INSTANCE.info("MetricsHelper", "onActivityPostPaused switchToFragment to null");
                    }
                } catch (Throwable th) {
                    ReachLogger.INSTANCE.error("MetricsHelper", "onActivityPostPaused error: " + th.getMessage());
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                try {
                    if (!isMCContainerActivity(activity)) {
                        ReachLogger.INSTANCE.debug("MetricsHelper", "activity is not MCContainerActivity");
                    } else {
                        MRNBaseFragment currentFragment = getCurrentFragment(activity);
                        ReachLogger.INSTANCE.info("MetricsHelper", "activity is MCContainerActivity, mrnBaseFragment: " + currentFragment);
                        if (currentFragment != null) {
                            switchToFragment(activity, currentFragment);
                            ReachLogger.INSTANCE.debug("MetricsHelper", "switchToFragment");
                        }

                    }
                } catch (Throwable th) {
                    ReachLogger.INSTANCE.error("MetricsHelper", "onActivityPostResumed error: " + th.getMessage());
                }
            }
        });
        // Reached only for a non-null application after registration; an exception from
        // registerActivityLifecycleCallbacks leaves the flag false.
        registered = true;
    }

    /**
     * 实际切换 fragment 方法
     *
     * @param activity     当前activity
     * @param mrnBaseFragment 需要切换的目标fragment
     */
    public static void switchToFragment(Activity activity, Fragment mrnBaseFragment) {
        if (PatchProxy.isSupport(new Object[]{activity, mrnBaseFragment}, null, changeQuickRedirect, 9958852)) {
            PatchProxy.accessDispatch(new Object[]{activity, mrnBaseFragment}, null, changeQuickRedirect, 9958852);
            return;
        }

        // Only Exception is caught here; an Error reaches the caller, where the lifecycle
        // callbacks' Throwable handlers log it.
        try {
            Metrics.o().Q(activity, mrnBaseFragment);
        } catch (Exception e) {
            ReachLogger.INSTANCE.error("MetricsHelper", "switchToFragment error: " + e.getMessage());
        }
    }

    /**
     * 获取当前mc最表层的mrn fragment
     *
     * @param activity 当前activity
     * @return mrnBaseFragment
     */
    public static MRNBaseFragment getCurrentFragment(Activity activity) {
        // Delegates to findMRNFragment, so it returns null in the same cases.
        return findMRNFragment(activity);
    }

    public static boolean isMCContainerActivity(Activity activity) {
        // False for a null activity, since instanceof never matches null.
        return activity instanceof MCMiniAppBaseUI;
    }
}
