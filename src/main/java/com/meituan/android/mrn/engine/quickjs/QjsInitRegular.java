/*
 * Runs a one-shot delayed timeout for QuickJS initialization. register starts a single-thread
 * scheduled executor. If unregister is not called before the configured interval passes, onCall
 * fires the callback and/or the page monitor's error report, then tears the schedule down. The
 * executor and its future are shared instance state, so an unregister call from any path stops a
 * pending report.
 */
package com.meituan.android.mrn.engine.quickjs;

import com.meituan.android.mrn.config.horn.MRNLightEngineConfig;
import com.meituan.android.mrn.config.horn.MRNLightEngineConfigUtils;
import com.meituan.android.mrn.container.MRNPageMonitor;
import com.meituan.android.paladin.Paladin;
import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class QjsInitRegular {

    public static final String TAG = "QjsInitRegularReport";
    // 内部定义的一个回调接口
    public interface CallBack {
        public abstract void onCall();
    }

    static {
        Paladin.record(5737550621964755924L);
    }

    public ScheduledFuture<?> scheduledFuture;
    public ScheduledExecutorService scheduledExecutor;
    public MRNPageMonitor pageMonitor;
    public CallBack callBack;

    /**
     * Each constructor sets only one of pageMonitor and callBack, so onCall null-checks both.
     */
    public QjsInitRegular(MRNPageMonitor pageMonitor) {
        MRNLightEngineConfigUtils.log(TAG, "constructor pageMonitor", "start");
        this.pageMonitor = pageMonitor;
    }

    public QjsInitRegular(CallBack callBack) {
        MRNLightEngineConfigUtils.log(TAG, "constructor callBack", "start");
        this.callBack = callBack;
    }

    private void onCall() {
        if(callBack != null){
            MRNLightEngineConfigUtils.log(TAG, "onCall", "start");
            callBack.onCall();
        }
        if(pageMonitor != null){
            MRNLightEngineConfigUtils.log(TAG, "doReport", "start");
            pageMonitor.reportQjsInitError();
        }
        // Unregistering from inside the scheduled task turns the fixed-delay schedule into a
        // single firing; cancel(false) does not interrupt the task that is running.
        unregister();
    }

    public void register() {
        try {
            // Clears any earlier schedule first, so a repeated register does not leave a second
            // executor running.
            unregister();
            // The config interval is in seconds: 5 becomes 5000 ms, which is used as both the
            // first delay and the repeat delay.
            int sleepTime = MRNLightEngineConfig.getInstance().qjsInitLoadingReportIntervals() * 1000;
            scheduledExecutor = Jarvis.newSingleThreadScheduledExecutor("mrn-qjs-report");
            scheduledFuture = scheduledExecutor.scheduleWithFixedDelay(() -> {
                onCall();
            }, sleepTime, sleepTime, TimeUnit.MILLISECONDS);
            MRNLightEngineConfigUtils.log(TAG, "register", "start");
        } catch (Exception e) {
            // Any failure while reading the config or scheduling is only logged, and no timer is
            // left in place.
            MRNLightEngineConfigUtils.log(TAG, "register", "error" + e.getMessage());
        }

    }

    public void unregister() {
        try {
            if (scheduledFuture != null && !scheduledFuture.isCancelled()) {
                scheduledFuture.cancel(false);
                scheduledFuture = null;
            }
            if (scheduledExecutor != null && !scheduledExecutor.isShutdown()) {
                scheduledExecutor.shutdown();
                scheduledExecutor = null;
            }
            MRNLightEngineConfigUtils.log(TAG, "unregister", "start");
        } catch (Exception e) {
            MRNLightEngineConfigUtils.log(TAG, "unregister", "error" + e.getMessage());
        }
    }
}
