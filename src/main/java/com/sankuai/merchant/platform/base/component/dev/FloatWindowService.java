/*
 * Runs a developer-only floating button in a system overlay window that shaking the device shows
 * or hides, and whose tap opens a dialog for mapping one host to another through HostSwitcher.
 * onCreate prepares the window parameters, inflates the button and registers the accelerometer
 * listener. onStartCommand reacts to three actions: "action_init" enables shake toggling,
 * "action_hide" disables it and removes the button, and "action_show" adds the button. The hidden
 * flag is shared by every show and hide path so the view is never added or removed twice. The
 * dialog is built on the first tap, and its history popups reload from HostSwitcher each time one
 * opens.
 */
package com.sankuai.merchant.platform.base.component.dev;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;

import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.AppEnv;
import com.sankuai.merchant.platform.base.MerchantApplication;
import com.sankuai.merchant.platform.base.component.util.ActivityUtils;
import com.sankuai.merchant.platform.base.component.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FloatWindowService extends Service implements SensorEventListener, View.OnClickListener, View.OnTouchListener,
        AdapterView.OnItemClickListener {
    /**
     * Receives events only from DragTouchListener; its single-tap callback opens or closes the
     * host dialog.
     */
    GestureDetector gestureDetector;
    private WindowManager windowManager;
    /**
     * Shared by showFloatView and the drag handler; x and y are updated in place while dragging,
     * so a re-shown button reappears where it was last left.
     */
    private WindowManager.LayoutParams layoutParams;
    private LayoutInflater inflater;
    private LinearLayout floatView;
    /**
     * True while floatView is not attached to the window manager, which is the starting state
     * because the view is only added on show.
     */
    private boolean hidden = true;


    private Dialog apiSwitchDialog;
    /**
     * Screen coordinates of the previous touch event, used to turn each move into a delta.
     */
    private int lastRawX;
    private int lastRawY;
    /**
     * View-local coordinates at ACTION_DOWN, compared at ACTION_UP to tell a tap from a drag.
     */
    private int downX;
    private int downY;
    /**
     * Set on release after movement and read later by onSingleTapConfirmed to suppress the dialog.
     */
    private boolean dragged;

    private SensorManager sensorManager;
    private Vibrator vibrator;
    /**
     * Set by "action_init" and cleared by "action_hide" and onDestroy; shakes toggle the button
     * only while it is true.
     */
    private boolean shakeEnabled;
    /**
     * Whether the previous accelerometer reading was over the limit, which makes toggling fire
     * once per shake rather than once per reading.
     */
    private boolean overShakeLimit;


    private EditText fromEdit;
    private EditText toEdit;

    private ListPopupWindow fromPopup;
    private ListPopupWindow toPopup;
    private Drawable arrowUpDrawable;
    private Drawable arrowDownDrawable;
    /**
     * Backing lists of the popup adapters; onTouch refills them through the adapters, and
     * onItemClick indexes them by popup position.
     */
    private List<String> fromHistory;
    private List<String> toHistory;
    private ArrayAdapter<String> fromAdapter;
    private ArrayAdapter<String> toAdapter;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // floatView and layoutParams are set up before the listener is registered.
        initWindow();
        initFloatView();
        registerSensor();
    }

    private void registerSensor() {
        // Without VIBRATE permission the accelerometer is never registered, so shaking does
        // nothing and sensorManager stays null, which onDestroy checks.
        if (ActivityUtils.hasPermission(this, "android.permission.VIBRATE")) {
            // 摇一摇
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            ToastUtils.show(MerchantApplication.getInstance(), "未注册摇一摇权限");
        }
    }

    private void initWindow() {
        // Without overlay permission windowManager stays null, so showFloatView and hideFloatView
        // both do nothing even though the view is still inflated.
        if (ActivityUtils.hasPermission(this, "android.permission.SYSTEM_ALERT_WINDOW")) {
            windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
            layoutParams = createLayoutParams();
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            // With TOP|LEFT gravity these are offsets in pixels from the top-left corner.
            layoutParams.x = 50;
            layoutParams.y = 150;
        } else {
            ToastUtils.show(MerchantApplication.getInstance(), "未注册悬浮窗权限");
        }
    }

    /**
     * 启动服务, 允许摇一摇显示悬浮窗
     */
    public static void initFloatService(Context context) {
        // Only enables shaking; the button appears on the next shake, not now.
        Intent intent = new Intent(context, FloatWindowService.class);
        intent.setAction("action_init");
        context.startService(intent);
    }

    /**
     * Disables shaking and removes the button if it is shown; the service itself keeps running.
     */
    public static void hideFloatService(Context context) {
        Intent intent = new Intent(context, FloatWindowService.class);
        intent.setAction("action_hide");
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no action, so nothing changes; the superclass result decides the
        // restart mode.
        if (intent != null) {
            String action = intent.getAction();
            // Shows the button even if shaking has not been enabled.
            if ("action_show".equals(action)) {
                showFloatView();
            } else if ("action_hide".equals(action)) {
                shakeEnabled = false;
                if (!hidden) {
                    hideFloatView();
                }
            } else if ("action_init".equals(action)) {
                shakeEnabled = true;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        shakeEnabled = false;
        // Removing a view that is not attached would fail, hence the hidden check.
        if (!hidden) {
            hideFloatView();
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    private void hideFloatView() {
        // The flag flips only when both objects exist; the dialog is closed too so nothing of the
        // tool stays on screen.
        if (floatView != null && windowManager != null) {
            hidden = true;
            windowManager.removeView(floatView);
            if (apiSwitchDialog != null && apiSwitchDialog.isShowing()) {
                apiSwitchDialog.dismiss();
            }
        }
    }

    private void showFloatView() {
        // The hidden check keeps the same view from being added a second time.
        if (floatView != null && windowManager != null && hidden) {
            hidden = false;
            windowManager.addView(floatView, layoutParams);
        }
    }

    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // NOT_FOCUSABLE keeps key input with the app underneath, NOT_TOUCH_MODAL lets touches
        // outside the button reach windows behind it, and WRAP_CONTENT sizes the window to the
        // button.
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    private void initFloatView() {
        inflater = LayoutInflater.from(getApplication());
        // Inflated without a parent; the window size comes from layoutParams when the view is
        // added.
        floatView = (LinearLayout) inflater.inflate(R.layout.biz_floating_layout, null);
        Button imageView = floatView.findViewById(R.id.floating_imageView);
        // 150 of 255 makes the background about 59 percent opaque.
        imageView.getBackground().setAlpha(150);
        gestureDetector = new GestureDetector(this, new GestureListener());
        imageView.setOnTouchListener(new DragTouchListener());
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Checked on every reading: outside the dev environment or without overlay permission,
        // readings are dropped while the listener stays registered.
        if (!AppEnv.isDevEnv() || !ActivityUtils.hasPermission(this, "android.permission.SYSTEM_ALERT_WINDOW")) {
            // 非开发环境或未开启悬浮窗权限
            return;
        }
        int sensorType = event.sensor.getType();
        //values[0]:X轴，values[1]：Y轴，values[2]：Z轴
        float[] values = event.values;
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            // 17 m/s² on any axis is about 1.7 g; gravity alone is about 9.8, so a device lying
            // still does not toggle. Only the first of consecutive readings over the limit toggles.
            boolean overLimit = Math.abs(values[0]) > 17 || Math.abs(values[1]) > 17 || Math.abs(values[2]) > 17;
            // Example on one axis: readings 3, 20, 22, 5, 18 give rising edges at 20 and 18, so
            // two toggles and none at 22.
            boolean risingEdge = overLimit && !overShakeLimit;
            overShakeLimit = overLimit;
            // overShakeLimit is updated even while shaking is disabled, so enabling it in the
            // middle of a shake toggles nothing until readings fall and rise again.
            if (risingEdge && shakeEnabled) {
                //摇动手机toggle floatview
                if (vibrator != null) {
                    // Vibrates for 500 ms as feedback.
                    vibrator.vibrate(500);
                }
                if (hidden) {
                    showFloatView();
                } else {
                    hideFloatView();
                }
            }
        }
    }


    /**
     * The detector confirms a single tap only after the double-tap timeout, by which time
     * ACTION_UP has already set dragged.
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // 点击事件
            if (!dragged) {
                toggleApiSwitch();
            }
            return super.onSingleTapConfirmed(e);
        }

    }

    private class DragTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each new press starts as a possible tap.
                    dragged = false;
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();
                    // Raw screen coordinates are used because view-local ones move along with the
                    // window; a finger going from raw x 300 to 320 shifts the window 20 pixels
                    // right.
                    layoutParams.x += rawX - lastRawX;
                    layoutParams.y += rawY - lastRawY;

                    Log.e("FloatWindowService", "x=" + layoutParams.x + ",y=" + layoutParams.y);

                    windowManager.updateViewLayout(floatView, layoutParams);

                    lastRawX = rawX;
                    lastRawY = rawY;
                    break;
                case MotionEvent.ACTION_UP:
                    int currentX = (int) event.getX();
                    int currentY = (int) event.getY();
                    // A tap needs the release at the very same integer pixel as the press, so down
                    // at (10,10) and up at (11,10) already counts as a drag.
                    if (Math.abs(downX - currentX) < 1 && Math.abs(downY - currentY) < 1) {
                        return gestureDetector.onTouchEvent(event);
                    } else {
                        //已经移动了一定距离，不作为点击event
                        dragged = true;
                    }
                    break;
            }
            // Every event, including down and move, is passed to the detector so it can track
            // taps.
            return gestureDetector.onTouchEvent(event);
        }

    }


    private void toggleApiSwitch() {
        // The dialog is built once and reused, so text typed in its fields persists between
        // openings.
        if (apiSwitchDialog == null) {
            apiSwitchDialog = new Dialog(this);
            // A Service has no activity window, so the dialog is given a system window type to be
            // shown.
            apiSwitchDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            View contentView = inflater.inflate(R.layout.biz_net_api_switch_layout, null);
            bindApiSwitchViews(contentView);
            apiSwitchDialog.setContentView(contentView);
            apiSwitchDialog.setTitle("域名切换");
            apiSwitchDialog.setCanceledOnTouchOutside(true);
        }

        if (apiSwitchDialog.isShowing()) {
            apiSwitchDialog.dismiss();
        } else {
            apiSwitchDialog.show();
        }
    }


    private void bindApiSwitchViews(View contentView) {
        fromEdit = contentView.findViewById(R.id.test_et_from);
        // Long-press is disabled on both fields.
        fromEdit.setLongClickable(false);
        toEdit = contentView.findViewById(R.id.test_et_to);
        toEdit.setLongClickable(false);


        // fromHistory backs the adapter, so refilling through the adapter also updates the list
        // that onItemClick reads.
        fromPopup = new ListPopupWindow(MerchantApplication.getInstance());
        fromHistory = new ArrayList<>();
        fromAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, fromHistory);
        fromPopup.setAdapter(fromAdapter);
        fromPopup.setAnchorView(fromEdit);
        fromPopup.setOnItemClickListener(this);
        fromPopup.setModal(true);
        // Closing the popup turns the arrow back to pointing down.
        fromPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                fromEdit.setCompoundDrawables(null, null, arrowDownDrawable, null);
            }
        });

        toPopup = new ListPopupWindow(MerchantApplication.getInstance());
        toHistory = new ArrayList<>();
        toAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, toHistory);
        toPopup.setAdapter(toAdapter);
        toPopup.setAnchorView(toEdit);
        toPopup.setOnItemClickListener(this);
        toPopup.setModal(true);
        toPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                toEdit.setCompoundDrawables(null, null, arrowDownDrawable, null);
            }
        });

        arrowUpDrawable = getResources().getDrawable(R.drawable.biz_ic_arrow_up_selected);
        // Bounds must be set because setCompoundDrawables uses the drawable's existing bounds, and
        // onTouch reads the right drawable's bounds width for hit testing.
        arrowUpDrawable.setBounds(0, 0, arrowUpDrawable.getMinimumWidth(),
                arrowUpDrawable.getMinimumHeight());
        arrowDownDrawable = getResources().getDrawable(R.drawable.biz_ic_arrow_down_blue);
        arrowDownDrawable.setBounds(0, 0, arrowDownDrawable.getMinimumWidth(),
                arrowDownDrawable.getMinimumHeight());


        fromEdit.setCompoundDrawables(null, null, arrowDownDrawable, null);
        toEdit.setCompoundDrawables(null, null, arrowDownDrawable, null);

        // This service's onTouch serves only these fields; the floating button uses
        // DragTouchListener.
        fromEdit.setOnTouchListener(this);
        toEdit.setOnTouchListener(this);

        contentView.findViewById(R.id.test_btn_ok).setOnClickListener(this);
        contentView.findViewById(R.id.test_btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The source host is checked first, then the target; on success the mapping is passed on
        // and the dialog closes, otherwise it stays open with a toast.
        if (v.getId() == R.id.test_btn_ok) {
            String fromHost = fromEdit.getText().toString();
            String toHost = toEdit.getText().toString();
            if (TextUtils.isEmpty(fromHost)) {
                ToastUtils.show(MerchantApplication.getInstance(), "请输入原始域名");
            } else if (TextUtils.isEmpty(toHost)) {
                ToastUtils.show(MerchantApplication.getInstance(), "请输入目标域名");
            } else {
                HostSwitcher.getInstance().switchDomain(fromHost, toHost);
                toggleApiSwitch();
            }
        } else if (v.getId() == R.id.test_btn_cancel) {
            toggleApiSwitch();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hits only a release over the right drawable: field width 600 with a 48-wide arrow
        // accepts x from 552. Index 2 is never null, because every setCompoundDrawables call here
        // sets a right drawable.
        if (event.getAction() == MotionEvent.ACTION_UP && event.getX() >= (v.getWidth() - ((EditText) v).getCompoundDrawables()[2].getBounds()
                .width())) {
            if (v == fromEdit) {
                fromEdit.setCompoundDrawables(null, null, arrowUpDrawable, null);
                // History is reloaded from HostSwitcher each time the popup opens.
                List<String> history = HostSwitcher.getInstance().getFromHistory();
                fromAdapter.clear();
                fromAdapter.addAll(history);
                fromPopup.show();
            } else if (v == toEdit) {
                toEdit.setCompoundDrawables(null, null, arrowUpDrawable, null);
                List<String> history = HostSwitcher.getInstance().getToHistory();
                toAdapter.clear();
                toAdapter.addAll(history);
                toPopup.show();

            }

            // The release is consumed so the field does not also handle it.
            return true;
        }
        // Every other touch goes to the field's normal handling.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both popups share this listener, so the adapter's identity tells which field to fill.
        if (parent.getAdapter() == fromAdapter) {
            fromEdit.setText(fromHistory.get(position));
            fromPopup.dismiss();
        } else if (parent.getAdapter() == toAdapter) {
            toEdit.setText(toHistory.get(position));
            toPopup.dismiss();
        }
    }
}
