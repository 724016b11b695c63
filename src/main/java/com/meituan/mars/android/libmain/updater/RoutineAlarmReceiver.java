/*
 * Handles a broadcast by moving all of its work onto BackgroundExecutor, so onReceive only logs
 * and hands off. Inside the task, a missing context, a missing intent, any action other than
 * ACTION_TIMEOUT, or a failed application-context lookup each end the task after a log line. Only
 * after all of these checks pass does it call containerView.onRoutineAlarm and
 * SendSmsListener.onRoutineAlarm with the application context, then call Alog.uploadLogs.
 */
package com.meituan.mars.android.libmain.updater;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.mars.android.libmain.log.Alog;
import com.meituan.mars.android.libmain.utils.BackgroundExecutor;
import com.meituan.mars.android.libmain.utils.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RoutineAlarmReceiver extends BroadcastReceiver {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("269a743646efa2731a61a908fee3c8df");
    }

    private static final String TAG = RoutineAlarmReceiver.class.getSimpleName();
    /**
     * An incoming intent must carry exactly this action. Any other action, or a null intent, ends
     * the background task early.
     */
    public static final String ACTION_TIMEOUT = "com.meituan.android.common.locate.updater";

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // When PatchProxy.isSupport reports a replacement for this method, the call goes to
        // accessDispatch and the body below does not run. The runnable's run method opens with the
        // same guard.
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "4d846e3cb44cc4a39c01125d3e3bc302", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "4d846e3cb44cc4a39c01125d3e3bc302");
            return;
        }
        LogUtils.d(TAG + " broadcast received");
        // The checks run on the executor thread, so onReceive returns before any of them happen.
        // context and intent are final so the runnable can capture them.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c2f0e49f9ff9dd28f0a6bffbe69fca50", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c2f0e49f9ff9dd28f0a6bffbe69fca50");
                    return;
                }
                if (context == null) {
                    LogUtils.d(TAG + " onReceivedContext is null");
                    return;
                }
                String action = null;
                // A null intent leaves action null. That makes the equals test below fail, so the
                // intent is logged here and rejected there.
                if (intent != null) {
                    action = intent.getAction();
                } else {
                    LogUtils.d(TAG + " intent is null");
                }
                if (!ACTION_TIMEOUT.equals(action)) {
                    LogUtils.d(TAG + " action is not right");
                    return;
                }
                Context applicationContext = null;
                // The catch means any Throwable from getApplicationContext is logged instead of
                // escaping the task, and it is then handled like a null result.
                try {
                    applicationContext = context.getApplicationContext();
                } catch (Throwable e) {
                    LogUtils.log(getClass(), e);
                }
                if (applicationContext == null) {
                    LogUtils.d(TAG + " applicationContext is null");
                    return;
                }
                // The two listeners run in this order, before the log upload, and both receive the
                // application context rather than the receiver's context.
                containerView.onRoutineAlarm(applicationContext);
                SendSmsListener.getInstance().onRoutineAlarm(applicationContext);
                Alog.uploadLogs();
                LogUtils.d(TAG + " action received and update alarm");
            }
        });
    }
}
