/*
 * Service that shows a floating feedback button as a system overlay each time it is started. It
 * builds one set of window parameters and keeps them in a static field, so later instances reuse
 * them. If the overlay cannot be added, it asks for the overlay permission, clears the recording
 * flag and stops itself. On destroy it removes the button only if the button is still attached to
 * a window.
 */
package com.dianping.screenrecord.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.dianping.screenrecord.widget.FeedBackButton;
import com.dianping.screenrecord.widget.FloatingButton;
import com.meituan.android.paladin.a;

import unnamed.ScreenRecordUtils;

public class FeedBackService extends Service {

    /**
     * Both fields are set in addFloatingButton, so they stay null until a start command arrives.
     */
    public WindowManager windowManager;
    public FloatingButton floatingButton;
    /**
     * Static, so it outlives this service instance and is shared with every later one.
     */
    public static WindowManager.LayoutParams layoutParams;

    static {
        a.c(-2068543896969332725L);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Called once per start command, so each call builds a new button and points the fields at it.
     */
    private void addFloatingButton() {
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        floatingButton = new FeedBackButton(getApplicationContext());

        // The parameters are built only the first time. After that, the existing object is handed
        // to the new button as it stands.
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
            // Up to API 24 (N) a toast window type is used. API 25 gets TYPE_PHONE and API 26 (O)
            // onward gets TYPE_APPLICATION_OVERLAY; both need the overlay permission.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            layoutParams.format = PixelFormat.RGBA_8888;
            // With TOP | START gravity, x and y are offsets from the top-left corner of the
            // screen.
            layoutParams.gravity = Gravity.TOP | Gravity.START;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

            layoutParams.width = FloatingButton.viewWidth;
            layoutParams.height = FloatingButton.viewHeight;

            layoutParams.x = ScreenRecordUtils.getDisplayMetrics(this).widthPixels;
            // This centers the button vertically. For example, a 1920-pixel-high screen and a
            // viewHeight of 100 give 960 - 50 = 910.
            layoutParams.y = ScreenRecordUtils.getDisplayMetrics(this).heightPixels / 2 - FloatingButton.viewHeight / 2;
        }
        floatingButton.setParams(layoutParams);

        // addView fails when the window type is not permitted, for example when overlay permission
        // is missing.
        try {
            windowManager.addView(floatingButton, layoutParams);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),"请开启悬浮窗权限",Toast.LENGTH_SHORT).show();
            ScreenRecordUtils.setRecording(false);
            stopSelf();
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        addFloatingButton();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // A failed addView leaves the button without a parent, and this check skips removing a
        // view that was never attached.
        if (windowManager != null && floatingButton != null && floatingButton.getParent() != null) {
            windowManager.removeViewImmediate(floatingButton);
        }
        super.onDestroy();
    }

}
