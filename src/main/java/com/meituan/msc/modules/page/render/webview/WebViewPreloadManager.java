/*
 * Tracks the preload progress of a WebView through a shared instance from getInstance(), which
 * holds timestamps, step counters, state flags and three task objects. Progress reporting happens
 * in two phases over the shared pendingSteps set. recordStep adds a step and reports it at once,
 * and completeSteps later sends a trackEvent for each recorded step from 1 up to a given bound,
 * removing each one it sends. Both phases do nothing unless both report switches are on.
 * registerLifecycle keeps paused and lastResumeTime in sync with activity callbacks across the
 * whole application, and shouldPreload requires two config switches together.
 */
package com.meituan.msc.modules.page.render.webview;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.msc.modules.preload.MSCHornPreloadConfig;
import com.sankuai.meituan.interfaces.PreloadFacade;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import unnamed.ChromiumStepByStepConfig;
import unnamed.ExperimentUtils;
import unnamed.PreloadTask;

/**
 * Description: WebView预加载管理类
 */
public class WebViewPreloadManager {
    /**
     * Written by the callbacks from registerLifecycle, so it reflects the most recent pause or
     * resume of any activity in the app, not of one page.
     */
    public boolean paused;
    public boolean resumed;
    public long startTime;
    public long lastStepTime;
    public long lastPauseTime;
    public long lastCheckTime;
    public long lastResumeTime;
    public PreloadTask preloadTask;
    /**
     * Set once in the constructor and sent with every report and tracked event, so events from the
     * same manager can be grouped.
     */
    public String preloadId;
    public PreloadTask renderTask;
    public int stepLimit;

    /**
     * Step numbers run 1 to 6 in order, and completeSteps scans upward from 1, so
     * completeSteps(stepDone) covers every step while completeSteps(stepRender) covers only 1 to
     * 3.
     */
    public static int stepInit = 1;
    public static int stepLoad = 2;
    public static int stepRender = 3;
    public static int stepReady = 4;
    public static int stepCommit = 5;
    public static int stepDone = 6;
    public int currentStep;
    public int retryCount;
    public boolean rendered;
    public boolean visible;
    public boolean destroyed;
    /**
     * A plain HashSet, so recording the same step twice keeps it only once, and it is later
     * tracked only once.
     */
    public Set<Integer> pendingSteps;
    public PreloadTask cleanupTask;
    static {
        com.meituan.android.paladin.a.c(-7445936973850338344L);
    }

    public WebViewPreloadManager() {
        // This is the hex form of the instance's hash code, which differs between instances in
        // most cases, so it can tell managers apart in reports.
        preloadId = Integer.toHexString(hashCode());
        startTime = 0;
        lastStepTime = 0;
        lastPauseTime = 0;
        lastCheckTime = 0;
        lastResumeTime = 0;
        // Both stepLimit and currentStep start at -1 before any step is set.
        stepLimit = -1;
        currentStep = -1;
        retryCount = 0;
        rendered = false;
        visible = false;
        destroyed = false;
        pendingSteps = new HashSet<>();

        preloadTask = new PreloadTask() {
        };

        renderTask = new PreloadTask() {
        };

        cleanupTask = new PreloadTask() {
        };
    }

    public static volatile WebViewPreloadManager instance;

    /**
     * Double-checked locking: instance is volatile, so a thread that sees it non-null also sees a
     * fully built object, and the lock is taken only while it is still null.
     */
    public static WebViewPreloadManager getInstance() {
        if (instance == null) {
            synchronized (WebViewPreloadManager.class) {
                if (instance == null) {
                    instance = new WebViewPreloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 记录step打点
     *
     * @param step 记录进度
     */
    public void recordStep(int step) {
        // When either switch is off, the step is neither reported nor added to pendingSteps, so a
        // later completeSteps call has nothing to send for it.
        if (ExperimentUtils.isReportEnabled() && MSCHornPreloadConfig.enableSegmentPreloadReport()) {
            pendingSteps.add(step);
            Map<String, String> tags = new HashMap<>();
            tags.put("step", String.valueOf(step));
            tags.put("preloadId", preloadId);
            PreloadFacade.report("msc.segment.preload", tags);
        }
    }

    /**
     * 上报从1到finalStep之间已记录的step，并移除这些记录
     *
     * @param finalStep 最后一个要上报的step
     */
    public void completeSteps(int finalStep) {
        if (ExperimentUtils.isReportEnabled() && MSCHornPreloadConfig.enableSegmentPreloadReport()) {
            if (pendingSteps.isEmpty()) return;
            // Example: if pendingSteps is {2, 5} and finalStep is 3, only step 2 is tracked and
            // removed, and 5 stays for a later call with a higher bound.
            for (int i = 1; i <= finalStep; i++) {
                // remove returns true only if the step was recorded, so steps that were never
                // recorded are skipped and none is tracked twice.
                if (pendingSteps.remove(i)) {
                    Map<String, String> tags = new HashMap<>();
                    tags.put("step", String.valueOf(i));
                    tags.put("preloadId", preloadId);
                    PreloadFacade.trackEvent("msc.segment.preload", tags);
                }
            }
        }
    }

    /**
     * 获取是否渲染页面
     *
     * @return 是否渲染页面
     */
    public boolean getRendered() {
        return rendered;
    }

    /**
     * 获取是否可见
     *
     * @return 是否可见
     */
    public boolean getVisible() {
        return visible;
    }

    /**
     * 获取是否释放资源
     *
     * @return 是否释放资源
     */
    public boolean getDestroyed() {
        return destroyed;
    }

    /**
     * 获取页面是否已被激活
     *
     * @return 页面是否已被激活
     */
    public boolean getResumed() {
        return resumed;
    }

    /**
     * 注册生命周期监听，记录Activity的resume时间与pause状态
     *
     * @param context 上下文
     */
    public void registerLifecycle(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Wall-clock time, comparable to the other timestamp fields only if those are also
                // set from System.currentTimeMillis.
                lastResumeTime = System.currentTimeMillis();
                paused = false;
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                paused = true;
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }
        });
    }

    /**
     * 判断当前是否需要预加载WebView实例，需要配置项开关开启
     *
     * @return 是否需要预加载WebView
     */
    public boolean shouldPreload() {
        // Preloading needs both the config switch and step-by-step support from the Chromium
        // config; if either is false, this returns false.
        return MSCHornPreloadConfig.enableWebViewPreload() && ChromiumStepByStepConfig.isStepByStepSupported();
    }
}
