/*
 * Polls every 500 ms whether this app's process is in the foreground, then shows, hides or
 * refreshes a PrefetchController to match. A Timer runs ForegroundCheckTask on its own thread,
 * while all controller work is posted to a Handler created with the service. onStartCommand
 * creates the controller and timer only when absent, so repeated starts add no timers. onDestroy
 * cancels the timer, drops pending posts and hides the controller. The service cannot be bound.
 */
package com.dianping.prenetwork.debug;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PrefetchDebugService extends Service {

    public PrefetchController controller;
    public Handler handler;
    private Timer timer;

    public PrefetchDebugService() {
        // A Handler built without a looper uses the constructing thread's looper, the main thread
        // for a service, so posted controller calls run there.
        handler = new Handler();
    }

    @Override
    public IBinder onBind(final Intent intent) {
        // Returning null refuses binding, so the service runs only when started.
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {

        // The controller is created before the timer starts, so the first tick already has a
        // controller to use.
        if (controller == null) {
            controller = new PrefetchController();
        }

        if (timer == null) {
            timer = new Timer();
            // No initial delay and a 500 ms fixed-rate period.
            timer.scheduleAtFixedRate(new ForegroundCheckTask(), 0, 500);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks, and clearing the handler drops queued show, hide or
        // refresh calls, so none run after the final hide.
        timer.cancel();
        timer = null;
        handler.removeCallbacksAndMessages(null);
        controller.hide(getApplicationContext());
    }

    public class ForegroundCheckTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the timer thread; only the posted runnables touch the controller's views.
            final boolean result = checkForeground(PrefetchDebugService.this);
            if (result && !controller.isRunning()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        controller.show(getApplicationContext());
                    }
                });
            } else if (!result && controller.isRunning()){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        controller.hide(getApplicationContext());
                    }
                });
            }
            // Posted on every tick, after any show or hide from the same tick, and the handler
            // runs them in posting order.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    controller.refresh();
                }
            });
        }
    }

    public static boolean checkForeground(PrefetchDebugService context) {
        return context.isAppInForeground();
    }

    /* Android 5.0以上/以下平台判断进程是否在前台 */
    private boolean isAppInForeground() {
        // API 21 is the split between the task-based and process-based checks.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return isTopActivityOfApp();
        } else {
            return isProcessForeground();
        }
    }

    /* Android 5.0以下平台判断进程是否在前台 */
    private boolean isTopActivityOfApp() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only for the most recent task.
        List<ActivityManager.RunningTaskInfo> runningtaskinfoList = am.getRunningTasks(1);
        if (runningtaskinfoList == null) {
            return false;
        }
        String packageName = getPackageName();
        for (ActivityManager.RunningTaskInfo runningTaskInfo : runningtaskinfoList) {
            // Both the top and the base activity must belong to this package to count as
            // foreground.
            if (runningTaskInfo.topActivity.getPackageName().equals(packageName) && runningTaskInfo.baseActivity.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /* Android 5.0以上平台判断进程是否在前台 */
    private boolean isProcessForeground() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        Field f;
        try {
            // processState is not public API, so it is read by reflection, and a missing field
            // counts as not foreground.
            f = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
        } catch (Exception e) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();

        if (processes == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo p : processes) {
            // Only foreground-importance entries with an unknown reason code are considered. The
            // first one whose processState reads 2 ends the loop, giving true only if its pid is
            // this process.
            if (p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    p.importanceReasonCode == ActivityManager.RunningAppProcessInfo.REASON_UNKNOWN) {
                try {
                    int state = f.getInt(p);
                    if (state == 2) {
                        return p.pid == android.os.Process.myPid();
                    }
                } catch (Exception e) {
                    // A failed reflective read also counts as not foreground.
                    return false;
                }
            }
        }
        return false;
    }

}
