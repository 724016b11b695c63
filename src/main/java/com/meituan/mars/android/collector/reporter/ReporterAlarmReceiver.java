/*
 * Responds to a broadcast by posting work onto the collector's shared Handler. If the intent
 * carries ACTION_TIMEOUT, that work initialises CollectorHub and asks ReportDispatcher to report
 * using the application context. onReceive never does the work on the calling thread; it returns
 * silently when CollectorHub has no handler yet. The action check, the context checks and the
 * application-context lookup all run inside the posted task, so a throw from getApplicationContext
 * is logged instead of escaping.
 */
package com.meituan.mars.android.collector.reporter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.meituan.mars.android.collector.CollectorHub;
import com.meituan.mars.android.collector.utils.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReporterAlarmReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("bb14b6dd8a09ba7e45d26eefaff580b8");
    }

    /**
     * The only action the posted task acts on; an intent with any other action, or a null intent,
     * is ignored.
     */
    public static final String ACTION_TIMEOUT = "com.meituan.mars.android.collector.reporter";

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // When PatchProxy reports a replacement registered under changeQuickRedirect for this
        // method, the call is handed to accessDispatch and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "ebe9f6de5511fa3cbb37537220ce8f7a", 4611686018427387904L)) {
            //noinspection ConstantConditions
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "ebe9f6de5511fa3cbb37537220ce8f7a");
            return;
        }
        Handler handler = CollectorHub.getHandler();
        // Without a handler there is nothing to run the report on, so the broadcast is dropped
        // instead of being handled on the receiver's thread.
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a6da72eca88e1b358d04530c63346f0f", 4611686018427387904L)) {
                    //noinspection ConstantConditions
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a6da72eca88e1b358d04530c63346f0f");
                    return;
                }
                if (context == null) {
                    return;
                }
                // The intent is read inside the task, so a null intent yields a null action, which
                // fails the equals check below.
                String action = intent != null ? intent.getAction() : null;
                if (!ACTION_TIMEOUT.equals(action)) {
                    return;
                }
                Context appContext = null;
                try {
                    // The application context is used instead of the receiver's context; a throw
                    // here is logged and then treated like a null result.
                    appContext = context.getApplicationContext();
                } catch (Throwable throwable) {
                    LogUtils.log(getClass(), throwable);
                }
                if (appContext == null) {
                    return;
                }
                LogUtils.d(getClass().getSimpleName() + " received");

                // init runs on every matching broadcast, always before the report is dispatched.
                CollectorHub.init();
                ReportDispatcher.report(appContext);
            }
        });
    }
}
