/*
 * Overlay service showing a recording button whose time label updates about once a second. Static
 * start and stop helpers check whether the service is running before acting, and they hold the
 * class lock while they do. A Timer thread measures the time since the service was created and
 * posts each label update to the main thread. On destroy it cancels the timer, asks RecordService
 * to stop, and then removes the button if it is still attached.
 */
package com.dianping.screenrecord.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.dianping.screenrecord.widget.FloatingButton;
import com.dianping.screenrecord.widget.RecordButton;
import com.meituan.android.paladin.a;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.ScreenRecordUtils;

public class RecordFloatingButtonService extends Service {

    /**
     * Set in addFloatingButton. The timer task reads floatingButton and skips its ticks while it
     * is still null.
     */
    public WindowManager windowManager;
    public FloatingButton floatingButton;
    public Timer timer;
    /**
     * Taken in onCreate, so the displayed time counts from service creation, not from when the
     * button appears.
     */
    public long startTime;

    static {
        a.c(2797321199891034858L);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void addFloatingButton() {
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        floatingButton = new RecordButton(getApplicationContext());

        // Unlike the feedback service, this builds fresh parameters on every call. The type checks
        // are ordered differently but pick the same type for each API level.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        layoutParams.width = FloatingButton.viewWidth;
        layoutParams.height = FloatingButton.viewHeight;

        layoutParams.x = ScreenRecordUtils.getDisplayMetrics(this).widthPixels;
        // This centers the button vertically: half the screen height minus half the button height.
        layoutParams.y = ScreenRecordUtils.getDisplayMetrics(this).heightPixels / 2 - FloatingButton.viewHeight / 2;
        floatingButton.setParams(layoutParams);

        // On failure the user is asked to grant overlay permission and the service stops itself.
        try {
            windowManager.addView(floatingButton, layoutParams);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),"请开启悬浮窗权限",Toast.LENGTH_SHORT).show();
            stopSelf();
            e.printStackTrace();
        }
    }

    /**
     * Synchronized on the class, so concurrent start and stop calls run one at a time. A second
     * start while the service is already running does nothing.
     */
    public static synchronized void startFloatingButton(Context context){
        if(ScreenRecordUtils.isFloatingButtonServiceRunning(context)) {
            return;
        }
        context.startService(new Intent(context,RecordFloatingButtonService.class));
    }

    /**
     * This does nothing unless the running check reports the service as alive. RecordService calls
     * it from its own onDestroy.
     */
    public static synchronized void stopFloatingButton(Context context) {
        if(!ScreenRecordUtils.isFloatingButtonServiceRunning(context)) {
            return;
        }
        context.stopService(new Intent(context,RecordFloatingButtonService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        startTime = System.currentTimeMillis();
        timer = new Timer();
        // The task first runs at once and then every 1000 ms on the Timer's own thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The button is a view, so the label update is posted to the main looper instead
                // of being set from the timer thread. The time is read when the posted runnable
                // runs, so a delay in the queue is counted too.
                if(floatingButton != null) {
                    //使用Handler把更新的工作切换到主线程中去
                    new Handler(getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            long time = System.currentTimeMillis();
                            floatingButton.setRecordTime(ScreenRecordUtils.formatDuration(time - startTime));
                        }
                    });
                }
            }
        },0,1000);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        addFloatingButton();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled first so that no new label updates are queued while the button is
        // being torn down.
        if (timer != null) {
            timer.cancel();
        }

        // Stopping the button also stops the recording, so closing the overlay ends the capture.
        RecordService.stopRecordService(getApplicationContext());

        if (windowManager != null && floatingButton != null && floatingButton.getParent() != null) {
            windowManager.removeViewImmediate(floatingButton);
        }
        super.onDestroy();
    }


}
