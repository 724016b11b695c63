/*
 * Sets up FMP measurement from a PageContainer: it hands the container's context and page name to
 * FmpHornConfig, initializes the PageMetricsTracker singleton, registers activity lifecycle
 * callbacks on the application, then initializes TrackingUtils. The callbacks use StartupChecker
 * to decide, when an activity is created, whether to track it, and keep that choice in a weak set.
 * For tracked activities, create, resume and pause become page start, visible and end calls on the
 * FmpDetector singleton, and destruction drops the activity from the set.
 */
package com.meituan.android.fmp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import unnamed.FmpDetector;
import unnamed.FmpHornConfig;
import unnamed.PageContainer;
import unnamed.PageMetricsTracker;
import unnamed.StartupChecker;
import unnamed.TrackingUtils;

public final class FmpInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-5933342625123344L);
    }

    /**
     * Holds only the decision for the most recently created activity; per-activity checks go
     * through trackedActivities.
     */
    public static boolean isActivityTracked = false;

    /**
     * Weak keys let an activity be collected even while it is still listed; membership is the
     * tracking decision made in onActivityCreated.
     */
    private static final Set<Activity> trackedActivities =
            Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    /**
     * 初始化
     *
     * @param pageContainer 页面容器
     */
    public static void init(PageContainer pageContainer) {
        // When a patch is installed, PatchProxy runs the replacement and the body below is
        // skipped; the same guard opens each method here.
        if (PatchProxy.isSupport(new Object[]{pageContainer}, null, changeQuickRedirect, 15395899)) {
            PatchProxy.accessDispatch(new Object[]{pageContainer}, null, changeQuickRedirect, 15395899);
            return;
        }
        // Any exception is swallowed, so a failure in one step skips the later steps without
        // reaching the caller.
        try {
            if (pageContainer != null && pageContainer.getContext() != null) {
                FmpHornConfig.init(pageContainer.getContext(), pageContainer.getPageName());
                PageMetricsTracker.getInstance().init(pageContainer);

                // Each call adds another listener, so calling init twice delivers every lifecycle
                // event to FmpDetector twice.
                registerFmpCallbacks(pageContainer.getContext());

                TrackingUtils.init(pageContainer.getContext());
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 读取调试开关，并监听Activity生命周期，在合适的时机对FMP计算进行相关的操作
     * @param context 上下文
     */
    private static void registerFmpCallbacks(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 10770966)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 10770966);
            return;
        }
        if (context == null) {
            return;
        }

        // Debug mode comes from the default shared preferences key enable_fmp_debug, false when
        // absent; the context is then cast to Application, so any other Context type throws,
        // init's catch absorbs it, and no callbacks get registered.
        FmpDetector.debugMode = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("enable_fmp_debug", false);

        ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // This single static flag is overwritten on every create. Resume and pause look up
                // the decision kept for each activity instead.
                isActivityTracked = StartupChecker.shouldTrack(activity);
                if (isActivityTracked) {
                    trackedActivities.add(activity);
                    FmpDetector.getInstance().onPageStart(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Fires on every resume, not only the first, so a tracked activity reports visible
                // again each time it returns to the foreground.
                if (trackedActivities.contains(activity)) {
                    FmpDetector.getInstance().onPageVisible(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (trackedActivities.contains(activity)) {
                    FmpDetector.getInstance().onPageEnd(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                trackedActivities.remove(activity);
            }
        });
    }
}
