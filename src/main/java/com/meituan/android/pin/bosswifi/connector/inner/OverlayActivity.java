package com.meituan.android.pin.bosswifi.connector.inner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.pin.bosswifi.config.WifiHornConfig;
import com.meituan.android.pin.bosswifi.utils.DeviceUtils;
import com.meituan.android.pin.bosswifi.utils.LogUtils;
import com.sankuai.meituan.merchant.R;

/**
 * A see-through tip shown over the system Wi-Fi join page, telling the user to tap "connect"
 * there. It takes no touches (they reach the system page) and closes itself after the tips time.
 */
public class OverlayActivity extends Activity {

    public static final String TAG = "OverlayActivity-->";

    /**
     * Shows the tip after delayMillis. Where the app needs the overlay permission to start a
     * screen from the background and does not have it, nothing is shown.
     */
    public static void show(Activity activity, long delayMillis) {
        if (activity == null) {
            return;
        }
        final Context app = activity.getApplicationContext();
        if (DeviceUtils.isOverlayPermissionNeeded() && !Settings.canDrawOverlays(app)) {
            LogUtils.log("PinWifiManager", TAG + " no overlay permission, tips not shown");
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(app, OverlayActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                try {
                    app.startActivity(intent);
                } catch (RuntimeException e) {
                    LogUtils.log("PinWifiManager", TAG + " show failed", e);
                }
            }
        }, Math.max(0L, delayMillis));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        TextView tips = new TextView(this);
        tips.setText(R.string.bosswifi_overlay_connect_tips);
        tips.setTextColor(Color.WHITE);
        tips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tips.setBackgroundColor(0xCC000000);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        tips.setPadding(padding, padding, padding, padding);
        tips.setGravity(Gravity.CENTER);

        FrameLayout root = new FrameLayout(this);
        root.addView(tips, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        root.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, WifiHornConfig.getTipsDelayTime());
    }
}
