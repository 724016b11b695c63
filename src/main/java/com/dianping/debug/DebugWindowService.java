/*
 * Every 500 ms on a Timer thread, checks whether this app's process is in the foreground and shows
 * or hides a floating debug window to match, posting each change to a Handler. onStartCommand
 * creates the window and the timer only once, so repeated starts reuse them; onDestroy cancels the
 * timer and hides the window.
 */
package com.dianping.debug;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Process;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ServiceMonitor;
import unnamed.DebugFloatWindow;

public class DebugWindowService extends Service {

    public Handler handler;
    public Timer timer;

    public DebugFloatWindow floatWindow;

    public DebugWindowService() {
        // Android constructs services on the main thread, so this Handler posts the show and hide
        // calls there.
        handler = new Handler();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceMonitor.onServiceCreated(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
        timer = null;
        floatWindow.hide(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (floatWindow == null) {
            floatWindow = new DebugFloatWindow();
        }
        // 每隔0.5s检查一次应用的前后台状态，在前台则显示悬浮窗口，在后台则隐藏
        if (timer == null) {
            timer = new Timer();
            // A delay of 0 runs the first check at once, then every 500 ms at a fixed rate.
            timer.scheduleAtFixedRate(new DebugWindowCheckTask(), 0, 500);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    class DebugWindowCheckTask extends TimerTask {

        @Override
        public void run() {
            boolean isForeground = checkForeground();

            // The isShowing test posts a change only when the window's state differs from the
            // foreground state.
            if (isForeground && !floatWindow.isShowing()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        floatWindow.show(getApplicationContext());
                    }
                });
            } else if (!isForeground && floatWindow.isShowing()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        floatWindow.hide(getApplicationContext());
                    }
                });
            }
        }
    }

    private boolean checkForeground() {
        return isAppInForeground();
    }

    /**
     * Reads the hidden processState field by reflection and returns false if the field or the
     * process list is unavailable. The first process found with foreground importance, reason code
     * 0 and processState 2 decides the result: true only if its pid is this process.
     */
    private boolean isAppInForeground() {
        ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        Field f = null;
        try {
            f = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
        } catch (Exception e) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                mActivityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.importanceReasonCode == 0) {
                try {
                    int state = f.getInt(appProcess);
                    if (state == 2) {
                        return appProcess.pid == Process.myPid();
                    }
                } catch (Exception e) {
                    return false;
                }
            }
        }
        return false;
    }
}
