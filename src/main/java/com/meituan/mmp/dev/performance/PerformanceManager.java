/*
 * Drives an on-screen performance panel per appId. init and release set or clear a persisted flag
 * and start or stop monitoring, so after a reboot monitoring resumes only if the flag was left on.
 * While running, a single-thread scheduler samples CPU and memory every second into the
 * PerformanceView, and metric and frame-rate callbacks push values into the same view.
 */
package com.meituan.mmp.dev.performance;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.mmp.lib.devtools.IPerformanceManager;
import com.meituan.mmp.lib.utils.MemoryUtil;
import com.sankuai.android.jarvis.JarvisExecutorFactory;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PerformanceManager implements IPerformanceManager {
    public DebugPreferences debugPreferences;
    /**
     * This is volatile because the sampling thread reads it while start and stop write it from
     * other threads.
     */
    public volatile boolean enabled;

    public volatile PerformanceView performanceView;
    public ScheduledExecutorService reportExecutor;
    public ScheduledFuture<?> reportTask;

    public PerformanceManager() {
        debugPreferences = new DebugPreferences();
        enabled = false;
    }

    @Override
    public void init(final Context context, String appId, boolean isReboot) {
        // On reboot the stored flag alone decides whether to restart, and nothing is written.
        if (isReboot) {
            if (debugPreferences.isFlagEnabled(context, appId)) {
                start(context, appId);
            }
            return;
        }
        debugPreferences.enableFlag(context, appId);
        start(context, appId);
    }

    @Override
    public void release(Context context, String appId, boolean isReboot) {
        // A reboot leaves the flag set, so the next init with isReboot true restarts monitoring.
        if (!isReboot) {
            debugPreferences.disableFlag(context, appId);
        }
        stop();
    }

    public void start(Context context, String flag) {
        enabled = true;
        performanceView = new PerformanceView(context);
        startReporting(context);
    }

    public void stop() {
        enabled = false;
        if (reportTask != null) {
            // cancel(false) lets a sample that is already running finish rather than interrupting
            // it.
            reportTask.cancel(false);
            reportTask = null;
        }
        if (reportExecutor != null) {
            reportExecutor.shutdown();
            reportExecutor.isTerminated();
        }
        if (performanceView != null) {
            performanceView.hide();
            performanceView = null;
        }
    }

    public void startReporting(final Context context) {
        // 每秒采样一次
        long period = 1000;
        reportExecutor = JarvisExecutorFactory.newScheduledThreadPool("PerformanceManager-report", 1);
        reportTask = reportExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Reading the field once means a concurrent stop that nulls it cannot cause a null
                // dereference between the check and the use.
                PerformanceView view = performanceView;
                if (enabled && view != null) {
                    view.setCpuUseRate(CpuUsage.getCpuUsagePercent());
                    // The memory figure is divided by 8*1024*1024, so 16777216 shows as 2.
                    view.setMemoryUsage(MemoryUtil.getMemoryUsage(context) / (8 * 1024 * 1024));
                }
            }
        }, 0, period, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onMetric(String pointName, long value) {
        if(enabled){
            // Only these three point names update the view, and any other name is ignored.
            if (TextUtils.equals("mmp.page.duration.page.start.first.render", pointName)) {
                performanceView.setFirstRenderTime(value);
            } else if (TextUtils.equals("mmp.page.load.point.first.render", pointName)) {
                    performanceView.setPageSwitchingTime(value);
                } else if (TextUtils.equals("mmp.launch.point.full.first.render", pointName)) {
                        performanceView.setStartupTimeConsuming(value);
            }
        }
    }

    @Override
    public void onFrameRate(String pointName, long value) {
        // pointName is not consulted, so any call made while monitoring is enabled sets the frame
        // rate.
        PerformanceView view = performanceView;
        if (enabled && view != null) {
            view.setFrameRate(value);
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }
}
