package com.sankuai.aspectj;

import android.util.Log;

import com.sankuai.merchant.platform.fast.monitor.aopmonitor.MonitorHelper;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.MonitorManager;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.event.ExceptionMonitorEvent;

/**
 * Reports an exception that the app caught and lived with: it goes to the log and, as an
 * exception event, to the app's monitor.
 */
public class ExceptionReporter {

    private static final ExceptionReporter INSTANCE = new ExceptionReporter();

    public static ExceptionReporter getInstance() {
        return INSTANCE;
    }

    public void report(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        Log.w("ExceptionReporter", "caught", throwable);
        ExceptionMonitorEvent event = new ExceptionMonitorEvent().setExceptionMessage(Log.getStackTraceString(throwable));
        MonitorHelper.fillEventInfo(null, event);
        MonitorManager.getInstance().report(event);
    }
}
