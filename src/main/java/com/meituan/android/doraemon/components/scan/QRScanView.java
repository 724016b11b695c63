/*
 * Hosts a camera preview for QR scanning inside a FrameLayout and passes decoded text or error
 * codes to a ScanListener. Construction inflates the base layout and, unless the layout id is -1,
 * an inner layout whose viewfinder is bound only when that id equals viewLayoutId. Attaching to a
 * window registers the view with the host FragmentActivity's lifecycle. On resume it builds a
 * fresh CameraManager and opens the camera once a surface exists and permission is held. Pause or
 * detach tears down the handler and the driver, and the surfaceReady flag is shared by the surface
 * callbacks, the permission callback and that teardown.
 */
package com.meituan.android.doraemon.components.scan;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.zxing.client.android.InactivityTimer;
import com.google.zxing.client.android.MCCaptureHandler;
import com.google.zxing.client.android.MCViewfinderView;
import com.google.zxing.client.android.OnScanCallback;
import com.google.zxing.client.android.Result;
import com.google.zxing.client.android.camera.CameraManager;
import com.meituan.android.paladin.Paladin;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.doraemon.api.basic.MCContext;
import com.meituan.doraemon.api.basic.MCContextManager;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.permission.IPermissionCallback;
import com.sankuai.meituan.merchant.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.SkinObserver;

/**
 * Serves as its own surface callback and scan callback, so the capture handler reaches the camera
 * manager and delivers results through this instance.
 */
public class QRScanView extends FrameLayout implements SurfaceHolder.Callback, OnScanCallback, SkinObserver {

    /**
     * Resolved once in the static block; getViewId returns it, so viewId normally equals it and
     * every viewfinder-dependent method runs.
     */
    public static int viewLayoutId;
    public ScanListener scanListener;
    public CameraManager cameraManager;
    public MCCaptureHandler captureHandler;
    public MCViewfinderView viewfinderView;
    public SurfaceView surfaceView;
    public int viewId;
    /**
     * Set true only in surfaceCreated and false only in surfaceDestroyed; it decides whether the
     * camera opens at once or waits for the surface, and stops a second init for the same surface.
     */
    public boolean surfaceReady;
    public InactivityTimer inactivityTimer;
    /**
     * Started with each new CameraManager on resume and stopped on pause.
     */
    public AutoTorchController ambientLightManager;

    static {
        Paladin.register(-1794920118548605236L);
        viewLayoutId = Paladin.resolveLayout(R.layout.core_scan_capture);
    }

    public QRScanView(@NonNull Context context) {
        this(context, null);
    }

    public QRScanView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(Paladin.resolveLayout(R.layout.core_base_capture), this);
        surfaceView = findViewById(R.id.scan_preview_view);
        // Null when the context chain holds no Activity; it is only passed to the InactivityTimer
        // here.
        Activity activity = getActivity();
        ViewGroup viewGroup = findViewById(R.id.preview_parent_view);
        // getViewId is public and non-final, so a subclass's value is used even during
        // construction; -1 skips the inner layout and leaves viewfinderView null.
        viewId = getViewId();
        if (-1 != viewId) {
            View view = View.inflate(getContext(), viewId, viewGroup);
            if (view != null) {
                bindViewfinder(view);
            }
        }
        surfaceReady = false;
        inactivityTimer = new InactivityTimer(activity);
        // Built after bindViewfinder so getSceneToken returns the viewfinder's token when one is
        // bound, or the empty string otherwise.
        ambientLightManager = new AutoTorchController(getContext(), getSceneToken());
    }

    /**
     * Unwraps getBaseContext until an Activity appears; for example, a ContextThemeWrapper around
     * an Activity yields that Activity after one step, and a chain ending in a non-wrapper yields
     * null.
     */
    private Activity getActivity() {
        Context context = getContext();

        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Returns true only when the privacy guard reports a positive result for Camera under the
     * scene token. Otherwise it requests the permission through the MCContext and returns false at
     * once, so initCamera reports scanPermission. A later grant opens the camera only if the
     * surface still exists, and a denial reports scanPermission through the listener.
     */
    private boolean ensureCameraPermission() {
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        boolean result = Privacy.createPermissionGuard().checkPermission(activity, "Camera",
                getSceneToken()) > 0;
        if (!result) {
            MCContext mcContext = MCContextManager.instance().get(activity);
            if (null == mcContext) {
                return false;
            }
            mcContext.requestAPIPermissons("cameraPreview", new String[]{"Camera"}, getSceneToken(),
                    new IPermissionCallback() {
                        @Override
                        public void onGranted(String permission) {
                            SurfaceHolder surfaceHolder = surfaceView.getHolder();
                            if (surfaceReady) {
                                openCamera(surfaceHolder);
                            }
                        }

                        @Override
                        public void onDenied(int grantResult, String permission) {
                            if (null != scanListener) {
                                scanListener.onError("scanPermission");
                            }
                        }
                    });
        }
        return result;
    }

    /**
     * Reached from surfaceCreated or directly from attachSurfaceCallback. An already open camera
     * only refreshes the tip position; otherwise permission must pass before openCamera runs.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            setTipViewPosition();
            return;
        }
        if (!ensureCameraPermission()) {
            if (null != scanListener) {
                scanListener.onError("scanPermission");
            }
            return;
        }
        openCamera(surfaceHolder);
    }

    /**
     * A surface that survived the pause is used directly; otherwise registering the callback
     * defers the camera until surfaceCreated.
     */
    private void attachSurfaceCallback() {
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (surfaceReady) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
    }

    /**
     * Delivered by the lifecycle registry only after onAttachedToWindow adds this view as an
     * observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onActivityResume() {
        resumeScanning();
    }

    /**
     * Each resume makes a new CameraManager and clears the handler, so openCamera builds a new
     * MCCaptureHandler bound to that manager; the light controller is started with the same
     * manager.
     */
    private void resumeScanning() {
        cameraManager = new CameraManager(getContext());

        captureHandler = null;

        showViewfinder();
        attachSurfaceCallback();
        ambientLightManager.start(cameraManager);
    }

    /**
     * The handler is created only after openDriver returns; an IOException or RuntimeException
     * from either step becomes a cameraError report instead of propagating.
     */
    private void openCamera(SurfaceHolder surfaceHolder) {
        try {
            cameraManager.openDriver(surfaceHolder);
            if (captureHandler == null) {
                captureHandler = new MCCaptureHandler(this, getCameraManager(), true);
            }
            setTipViewPosition();
        } catch (IOException | RuntimeException ioe) {
            onCameraError();
        }
    }

    @Override
    public AssetManager getAssets() {
        return null;
    }

    @Override
    public FileOutputStream openFileOutput(String name, int mode) throws FileNotFoundException {
        return null;
    }

    @Override
    public File getFilesDir() {
        return null;
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * This also overrides View.getHandler, so it yields the capture handler, which is null before
     * the camera opens and after pause.
     */
    @Override
    public Handler getHandler() {
        return captureHandler;
    }

    @Override
    public void drawViewfinder() {
        if (viewId == viewLayoutId) {
            viewfinderView.drawViewfinder();
        }
    }

    /**
     * The empty-string fallback is what the permission guard and light controller receive when no
     * viewfinder is bound.
     */
    public String getSceneToken() {
        return null != viewfinderView ? viewfinderView.getSceneToken() : "";
    }

    public void bindViewfinder(View view) {
        if (viewId == viewLayoutId) {
            viewfinderView = view.findViewById(R.id.viewfinder_view);
        }
    }

    public void onCameraError() {
        if (null != scanListener) {
            scanListener.onError("cameraError");
        }
    }

    /**
     * The handler is stopped and dropped first, then the light controller, then the driver; a
     * RuntimeException from closing is logged, not thrown. When the surface never appeared, the
     * pending callback is removed so a later surfaceCreated cannot open the camera while paused.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onActivityPause() {
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        ambientLightManager.stop();
        try {
            cameraManager.closeDriver();
        } catch (RuntimeException ex) {
            MCLog.codeLog("QRScanView", ex);
        }

        if (!surfaceReady && surfaceView != null) {
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
    }

    /**
     * Keeps the screen on while attached; only a FragmentActivity host drives resume and pause
     * through its lifecycle.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Activity activity = getActivity();
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (activity instanceof FragmentActivity) {
            Lifecycle lifecycle = ((FragmentActivity) activity).getLifecycle();
            lifecycle.addObserver(this);
        }
    }

    /**
     * After removeObserver no ON_PAUSE reaches this view, so if the activity is still resumed the
     * teardown runs here directly.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Activity activity = getActivity();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (activity instanceof FragmentActivity) {
            Lifecycle lifecycle = ((FragmentActivity) activity).getLifecycle();
            lifecycle.removeObserver(this);
            if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                onActivityPause();
            }
        }
        if (viewId == viewLayoutId) {
            viewfinderView.stopAnimation();
        }
        inactivityTimer.shutdown();
    }

    /**
     * Resets the inactivity timer, passes the text to the listener and stops the viewfinder
     * animation even when the listener throws; listener exceptions are swallowed.
     */
    @Override
    public void onScanResult(Result result) {
        inactivityTimer.onActivity();
        try {
            dispatchResult(result.getText());
        } catch (Exception ignore) {
        } finally {
            if (viewId == viewLayoutId) {
                viewfinderView.stopAnimation();
            }
        }
    }

    public void dispatchResult(String result) {
        if (null != scanListener) {
            scanListener.onResult(result);
        }
    }

    public void showViewfinder() {
        if (viewId == viewLayoutId) {
            viewfinderView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public synchronized void scanBegin() {
    }

    /**
     * A 10 ms vibration; any Throwable, such as a null vibrator service, is ignored.
     */
    @Override
    public synchronized void scanSuccess() {
        try {
            Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(10);
        } catch (Throwable e) {
        }
    }

    /**
     * This setter, setThemeColor and setTipsText do nothing when no viewfinder is bound.
     */
    public void setSceneToken(String sceneToken) {
        if (null != viewfinderView) {
            viewfinderView.setSceneToken(sceneToken);
        }
    }

    public void setThemeColor(@ColorInt int color) {
        if (null != viewfinderView) {
            viewfinderView.setThemeColor(color);
        }
    }

    public void setTipViewPosition() {
        if (viewId == viewLayoutId) {
            getCameraManager().getFramingRect();
        }
    }

    public void setTipsText(String tipsText) {
        if (null != viewfinderView) {
            viewfinderView.setTipsText(tipsText);
        }
    }

    public void setOnScanListener(ScanListener listener) {
        this.scanListener = listener;
    }

    /**
     * By default returns the resolved capture layout, so viewId == viewLayoutId unless a subclass
     * returns another id.
     */
    public int getViewId() {
        return viewLayoutId;
    }

    /**
     * The flag check ignores repeat creation calls while the current surface is still live.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!surfaceReady) {
            surfaceReady = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Clearing the flag makes the next resume wait for a new surfaceCreated instead of using a
     * destroyed holder.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    /**
     * With no handler nothing is queued, but the viewfinder is still shown.
     */
    public void restartPreviewDelayed(long delayMS) {
        Handler handler = captureHandler;
        if (handler != null) {
            // message 5 asks the capture handler to restart the preview
            handler.sendEmptyMessageDelayed(5, delayMS);
        }
        showViewfinder();
    }

    /**
     * From this class, onError receives either scanPermission or cameraError.
     */
    public interface ScanListener {
        void onResult(String result);

        void onError(String errorType);
    }
}
