/*
 * Runs a portrait QR-scanning screen whose subclasses add their own views and receive the decoded
 * result. onResume builds a fresh CameraManager2 and either opens the camera at once or waits for
 * surfaceCreated. initCamera opens the driver, creates the AppletCaptureActivityHandler and places
 * the extension views below the framing rectangle. handleDecode passes only the first result to
 * onScanResult, then schedules a preview restart. The torch is driven by the toggle label and the
 * volume keys, which share isToggleOn, and doOnPause switches it off, stops the handler and light
 * manager, and closes the camera driver.
 */
package com.sankuai.merchant.applet.sdk.zxing;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.sdk.R;
import com.sankuai.merchant.applet.sdk.util.ScreenUtil;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;
import com.sankuai.merchant.platform.utils.DebugLog;
import com.sankuai.merchant.platform.utils.DensityUtils2;

public abstract class AppletCaptureActivity extends BaseActivity implements SurfaceHolder.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "Zxing.QRFragment";
    /**
     * Replaced with a new instance on every onResume and never set back to null, so after the
     * first resume it stays non-null even while paused.
     */
    private CameraManager2 mCameraManager;
    /**
     * Exists only while the camera is open: it is created in initCamera and cleared in onResume
     * and doOnPause, so getHandler and restartPreviewAfterDelay must allow for null.
     */
    private AppletCaptureActivityHandler mScanHandler;
    /**
     * Created in onCreate, notified on each decode in handleDecode, and shut down in onDestroy.
     */
    private InactivityTimer2 mInactivityTimer;
    /**
     * Started with the current camera manager in onResume and stopped in doOnPause, so it only
     * runs while the activity is in the foreground.
     */
    private AmbientLightManager mAmbientLightManager;

    private TextView mAppletTvToggle;
    private AppletViewfinderView mViewfinderView;
    private SurfaceView mSurfaceView;
    private View mExtensionViewContainer;
    /**
     * True while the torch is meant to be on. The toggle label shows the opposite action, "开启"
     * when off and "关闭" when on.
     */
    public boolean isToggleOn;
    /**
     * Public so that subclasses can reach the parent layout from initCustomView.
     */
    public FrameLayout frameLayout;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; it decides whether onResume can open
     * the camera right away or must wait for the surface callback.
     */
    private boolean hasSurface;
    //是否已经扫描
    private boolean stopCallback;

    public AppletCaptureActivity() {
        // When the redirect check reports support, the call is handed to accessDispatch and the
        // field setup below is skipped; every method in this class starts with the same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e526315c482febfff22e91e626a25cb8",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e526315c482febfff22e91e626a25cb8");
            return;
        }
        isToggleOn = false;
        stopCallback = false;
    }

    public AppletViewfinderView getViewfinderView() {
        return this.mViewfinderView;
    }

    /**
     * Returns null before the camera has opened and after a pause, because that is when
     * mScanHandler is null.
     */
    public Handler getHandler() {
        return mScanHandler;
    }

    public CameraManager2 getCameraManager() {
        return mCameraManager;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState},
                this, changeQuickRedirect, false, "857a792d56fd991c889b6286ecb3824f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState},
                    this, changeQuickRedirect, false, "857a792d56fd991c889b6286ecb3824f");
            return;
        }
        super.onCreate(savedInstanceState);
        ScreenUtil.setupWindow(this.getToolbar(), this.getResources(), this.getWindow());
        // Portrait is forced here, before any camera setup happens.
        this.getWindow().addFlags(128);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        hasSurface = false;
        mInactivityTimer = new InactivityTimer2(this);
        mAmbientLightManager = new AmbientLightManager(this);
        mViewfinderView = findViewById(R.id.applet_viewfinder_view);
        mSurfaceView = findViewById(R.id.applet_preview_view);
        mExtensionViewContainer = findViewById(R.id.applet_extension_view_layout);
        mAppletTvToggle = findViewById(R.id.applet_capture_textToggle);
        frameLayout = findViewById(R.id.applet_parent_layout);
        // Each tap flips isToggleOn, swaps the label, background, text colour and left icon to
        // match the new state, and then asks the camera to change the torch.
        mAppletTvToggle.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                Drawable leftDrawable;
                Drawable toggleBackground;
                String controlBtnName;
                int textColor;
                if (PatchProxy.isSupport(new Object[]{v},
                        this, changeQuickRedirect, false, "6b98a8807fac8b85c9d74142d65ec655", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v},
                            this, changeQuickRedirect, false, "6b98a8807fac8b85c9d74142d65ec655");
                    return;
                }
                // If the torch was on, the label becomes "开启" with the open-style background and
                // white text, and the torch goes off; otherwise the label becomes "关闭" with the
                // close-style look and the torch goes on.
                if (isToggleOn) {
                    toggleBackground = getResources().getDrawable(R.drawable.platform_bg_flash_toggle_open);
                    leftDrawable = ContextCompat.getDrawable(AppletCaptureActivity.this, R.drawable.platform_bg_flash_open_select);
                    controlBtnName = "开启";
                    isToggleOn = false;
                    textColor = getResources().getColor(R.color.color_FFFFFF);
                } else {
                    toggleBackground = getResources().getDrawable(R.drawable.platform_bg_flash_toggle_close);
                    leftDrawable = ContextCompat.getDrawable(AppletCaptureActivity.this, R.drawable.platform_bg_flash_close_select);
                    controlBtnName = "关闭";
                    isToggleOn = true;
                    textColor = getResources().getColor(R.color.color_222333);
                }

                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to the drawable's minimum size first.
                leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                mAppletTvToggle.setText(controlBtnName);
                mAppletTvToggle.setBackground(toggleBackground);
                mAppletTvToggle.setTextColor(textColor);
                mAppletTvToggle.setCompoundDrawables(leftDrawable, null, null, null);
                setTorch(isToggleOn);
            }
        });

        // Called last, so that subclasses see every view already bound and the toggle listener
        // already set.
        initCustomView();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c4dabbf2769b970a704582b3f7f9893c",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c4dabbf2769b970a704582b3f7f9893c");
            return;
        }
        super.onResume();

        // A new manager is built on each resume because doOnPause closed the previous one's
        // driver.
        mCameraManager = new CameraManager2(getApplication());
        mViewfinderView.setCameraManager(mCameraManager);

        mScanHandler = null;

        final SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
        // If the surface survived the pause, the camera opens now. Otherwise surfaceCreated opens
        // it later through the callback added here.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
        mAmbientLightManager.start(mCameraManager);
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "787dc0ecea51c708539b785b709d9fb8",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "787dc0ecea51c708539b785b709d9fb8");
            return;
        }
        doOnPause();
        super.onPause();
    }

    /**
     * Public so that subclasses can release the camera without waiting for onPause.
     */
    public void doOnPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30d7338f2acfe354b8601c0772bcc16b",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30d7338f2acfe354b8601c0772bcc16b");
            return;
        }
        DebugLog.info(TAG, "doOnPause::hasSurface=" + hasSurface);
        // This early return is taken only when no onResume has created a manager yet.
        if (mCameraManager == null) {
            DebugLog.info(TAG, "stopScan: scan already stopped");
            return;
        }
        // The label and icon are reset to the "开启" state, so a resumed screen never shows the
        // torch as on while it is off.
        if (isToggleOn && mAppletTvToggle != null) {
            mAppletTvToggle.setText("开启");
            Drawable openDrawable = ContextCompat.getDrawable(this, R.drawable.platform_bg_flash_open_select);
            openDrawable.setBounds(0, 0, openDrawable.getMinimumWidth(), openDrawable.getMinimumHeight());
            mAppletTvToggle.setBackground(getResources().getDrawable(R.drawable.platform_bg_flash_toggle_open));
            mAppletTvToggle.setTextColor(getResources().getColor(R.color.color_FFFFFF));
            mAppletTvToggle.setCompoundDrawables(openDrawable, null, null, null);
            setTorch(false);
            isToggleOn = false;
        }

        // The handler is stopped and dropped before the driver is closed, so no decode or preview
        // message reaches a closed camera.
        if (mScanHandler != null) {
            mScanHandler.quitSynchronously();
            mScanHandler = null;
        }
        mAmbientLightManager.stop();
        mCameraManager.closeDriver();
        // When no surface exists, the callback added in onResume is still pending; removing it
        // keeps surfaceCreated from opening the camera while the activity is paused.
        if (!hasSurface) {
            mSurfaceView.getHolder().removeCallback(this);
        }
    }

    /**
     * 设置开关闪光灯
     *
     * @param sw true：开，false：关。
     */
    public void setTorch(boolean sw) {
        if (PatchProxy.isSupport(new Object[]{new Byte(sw ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, "ff19dc32dbc315fe209029daf43bd874", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(sw ? (byte) 1 : (byte) 0)},
                    this, changeQuickRedirect, false, "ff19dc32dbc315fe209029daf43bd874");
            return;
        }
        // Does nothing before the first onResume. Camera exceptions are logged and not rethrown,
        // so isToggleOn and the label are not rolled back when the hardware call fails.
        if (mCameraManager != null) {
            try {
                mCameraManager.setTorch(sw);
            } catch (Exception e) {
                Log.e(TAG, "setTorch: exception ", e);
            }
        }
    }

    /**
     * 打开闪光灯
     */
    public void setTorchOn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "856f19be6cba17e997d6c7eac25b5a53", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "856f19be6cba17e997d6c7eac25b5a53");
        } else {
            setTorch(true);
        }
    }

    /**
     * 关闭闪光灯
     */
    public void setTorchOff() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d7c9fbfd1c309931aa4f7ae2c9849298", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d7c9fbfd1c309931aa4f7ae2c9849298");
        } else {
            setTorch(false);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "702ecf929c3042f3b6e474cfcf68d49b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "702ecf929c3042f3b6e474cfcf68d49b");
            return;
        }
        // The timer and the scan animation are stopped here rather than in doOnPause, so they live
        // for the whole activity instance.
        mInactivityTimer.shutdown();
        mViewfinderView.stopScanAnimation();
        super.onDestroy();
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.applet_activity_capture;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "c0ffcc207d881383dc968a7157087451", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "c0ffcc207d881383dc968a7157087451");
        }
        // The volume keys drive the torch and are consumed. The focus and camera keys are consumed
        // with no action, and every other key goes to the default handling.
        switch (keyCode) {
            // Volume down turns the torch off. If the toggle shows it on, a simulated click flips
            // the state and the label together; otherwise setTorchOff is sent again without
            // touching the UI.
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (isToggleOn) {
                    mAppletTvToggle.callOnClick();
                } else {
                    setTorchOff();
                }
                return true;
            // Volume up mirrors volume down: a simulated click when the torch is off, or a
            // repeated setTorchOn when it is already on.
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (!isToggleOn) {
                    mAppletTvToggle.callOnClick();
                } else {
                    setTorchOn();
                }
                return true;
            case KeyEvent.KEYCODE_FOCUS:
            case KeyEvent.KEYCODE_CAMERA:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * No action is needed because the camera is configured from surfaceCreated.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "438990e19720feada931eb96686653bf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "438990e19720feada931eb96686653bf");
            return;
        }
        if (holder == null) {
            DebugLog.info(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // The flag is set before initCamera, because initCamera only opens the driver when
        // hasSurface is true; otherwise it would just register the callback again.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume wait for a new surface instead of opening the
        // camera on a destroyed one.
        hasSurface = false;
    }

    public void handleDecode(Result rawResult) {
        if (PatchProxy.isSupport(new Object[]{rawResult}, this, changeQuickRedirect, false, "723e660698cb4753d8f5e051c78a587b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rawResult}, this, changeQuickRedirect, false, "723e660698cb4753d8f5e051c78a587b");
            return;
        }
        mInactivityTimer.onActivity();
        // stopCallback is never reset in this class, so onScanResult fires at most once per
        // activity instance, and later decodes only restart the preview.
        if (!stopCallback) {
            stopCallback = true;
            onScanResult(rawResult);
        }
        // The restart is scheduled even after a repeat decode, so the scan loop keeps running 500
        // ms after each result.
        restartPreviewAfterDelay(500L);
    }

    /**
     * Synchronized because it can be reached from both onResume and surfaceCreated.
     */
    private synchronized void initCamera(SurfaceHolder surfaceHolder) {
        if (PatchProxy.isSupport(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, "50fe40b302e6583739b927d4e6e52d90", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, "50fe40b302e6583739b927d4e6e52d90");
            return;
        }
        // A null holder logs a message and opens nothing.
        if (surfaceHolder == null) {
            DebugLog.info(TAG, "No SurfaceHolder provided");
            return;
        }
        // Without a surface, it only makes sure a manager exists, binds it to the viewfinder and
        // registers for surface callbacks, then returns; the real opening happens when
        // surfaceCreated calls back with hasSurface already true.
        if (!hasSurface) {
            if (mCameraManager == null) {
                mCameraManager = new CameraManager2(getApplication());
            }
            mViewfinderView.setCameraManager(mCameraManager);
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            return;
        }
        // This guard stops a second openDriver call when both onResume and a late surfaceCreated
        // reach this point.
        if (mCameraManager.isOpen()) {
            DebugLog.warn(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            mCameraManager.openDriver(surfaceHolder);
            // The handler is created only once per open; onResume and doOnPause null it, so each
            // resume gets a fresh one.
            if (mScanHandler == null) {
                mScanHandler = new AppletCaptureActivityHandler(this, null, null, null,
                        mCameraManager);
            }

            setTipViewPosition();
        } catch (Exception e) {
            String errorTips;
            // A message that mentions "permission", "camera service" or "CTA" gets a tip asking
            // the user to allow the camera in the system's app permission settings. Any other
            // failure, including one with a null message, gets a generic "cannot open camera,
            // retry or check settings" tip.
            if (e.getMessage() != null && (e.getMessage().contains("permission") || e.getMessage().contains("camera service") || e.getMessage().contains("CTA"))) {
                errorTips = "无法打开摄像头，请在系统应用权限管理中允许示例应用使用摄像头";
            } else {
                errorTips = "无法打开摄像头，请重试或检查系统设置";
            }
            // The dialog cannot be cancelled, and its confirm button finishes the activity, so a
            // camera failure always ends the screen.
            new MTAlertDialog.Builder(this).setMessage(errorTips).setTitle("温馨提示").
                    setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "7ef1c0bd697fd8e9dbb7d17aea025a1e", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "7ef1c0bd697fd8e9dbb7d17aea025a1e");
                                return;
                            }
                            finish();
                        }
                    }).setCancelable(false).show(false);
        }
    }

    private void setTipViewPosition() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "226d68dd26a48a6a20450cef0b3db8ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "226d68dd26a48a6a20450cef0b3db8ea");
            return;
        }
        // The framing rectangle comes from the camera manager, so this must run after openDriver.
        // A null rectangle leaves the container's position and visibility unchanged.
        Rect rec = mCameraManager.getFramingRect();
        if (rec == null) {
            return;
        }
        // Assumes the extension container sits inside a RelativeLayout, since the cast fails
        // otherwise.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mExtensionViewContainer.getLayoutParams();
        // For example, a framing rectangle with bottom 900 px on a density-3 screen gives 900 + 66
        // = 966 px, placing the views 22 dp below the scan frame.
        lp.topMargin = rec.bottom + DensityUtils2.dpToPx(this, 22.0F);
        mExtensionViewContainer.setLayoutParams(lp);
        mExtensionViewContainer.setVisibility(View.VISIBLE);
    }

    public void restartPreviewAfterDelay(long delayMS) {
        if (PatchProxy.isSupport(new Object[]{new Long(delayMS)}, this, changeQuickRedirect, false, "6e7cfeb5a3f6ad79f047bc5e17f2bac0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(delayMS)}, this, changeQuickRedirect, false, "6e7cfeb5a3f6ad79f047bc5e17f2bac0");
            return;
        }
        // The restart is skipped when the handler is null, for example after a pause.
        if (mScanHandler != null) {
            // message 5: restart the preview
            mScanHandler.sendEmptyMessageDelayed(5, delayMS);
        }
    }

    /**
     * Lets the handler and other code ask for a viewfinder repaint without holding a reference to
     * the view.
     */
    public void drawViewfinder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7e37329c81fc79ebe499eb325eeac2ef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7e37329c81fc79ebe499eb325eeac2ef");
        } else {
            mViewfinderView.redraw();
        }
    }

    /**
     * Called at the end of onCreate, after the standard views are bound and before any camera is
     * opened.
     */
    public abstract void initCustomView();

    /**
     * 扫描成功请求处理结果
     */
    public abstract void onScanResult(Result rawResult);

}
