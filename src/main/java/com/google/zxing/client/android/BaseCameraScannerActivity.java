/*
 * Runs a camera scanning screen. onResume builds a new CameraManager and opens the camera either
 * at once, when the preview surface still exists, or later from surfaceCreated; onPause shuts down
 * the handler, the ambient light manager and the driver. Opening also needs camera permission, and
 * onPermissionGranted tries again while the screen is resumed. Decoded results come back through
 * the listener from getScannerListener, which schedules the next decode, drops a repeat of the
 * same text within the idle period, then vibrates and passes the result to the subclass's
 * handleDecode. Subclasses also receive the single photo from takePicture through handlePicture.
 */
package com.google.zxing.client.android;

import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.client.android.camera.LigthSensorManager;
import com.google.zxing.client.android.camerascanner.BaseScannerStatusActivity;
import com.google.zxing.client.android.camerascanner.CameraScannerHandler;
import com.google.zxing.client.android.camerascanner.CameraScannerLayout;
import com.google.zxing.client.android.camerascanner.ICameraScannerAction;
import com.google.zxing.client.android.camerascanner.ICameraScannerLayout;
import com.google.zxing.client.android.camerascanner.ICameraScannerListener;
import com.sankuai.meituan.merchant.R;

import java.io.IOException;

/**
 * 相机扫码通用界面
 */
@SuppressWarnings("ALL")
public abstract class BaseCameraScannerActivity extends BaseScannerStatusActivity implements SurfaceHolder.Callback {
    @SuppressWarnings("unused")
    private static final String TAG = "BaseCameraScanner";

    private CameraManager cameraManager;
    /**
     * Null before the camera opens and after onPause, so code that posts to it checks for null
     * first.
     */
    protected CameraScannerHandler handler;
    /**
     * The last result that was actually shown; updateTips compares against it to suppress repeats.
     */
    private Result lastResult;
    private ICameraScannerLayout captureLayout;
    private boolean isResumed;
    private boolean hasSurface;
    /**
     * Handed to LigthSensorManager in initCamera, so the light sensor can switch the flash through
     * turOnLight.
     */
    private LigthSensorManager.LigthListener lightListener = this :: turOnLight;//光线感应监听

    /** pictureTaken默认值为false,用来标识当前是否已经拍过一次照片 */
    private boolean pictureTaken = false;


    /** 监听光线 */
    private AmbientLightManager ambientLightManager;

    /**
     * Does nothing without a holder, when the driver is already open, or without camera
     * permission; in that last case onPermissionGranted calls it again once permission arrives.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            return;
        }
        if (cameraManager.isOpen()) {
            return;
        }

        if (!checkCameraPermission()) {
            return;//检查照相机权限
        }

        try {
            cameraManager.openDriver(surfaceHolder);
            // A handler is made only once per resume, because onResume sets the field back to
            // null.
            if (handler == null) {
                handler = new CameraScannerHandler(this, getScannerListener(), true);
            }
        } catch (IOException ioe) {
            ioe.getMessage();
        } catch (RuntimeException e) {
            e.getMessage();
        }
        // This runs even when openDriver threw, so the light sensor is registered whether or not
        // the camera opened.
        LigthSensorManager.initLigthSensor(this, lightListener);
    }


    /**
     * Vibrates for 10 ms; any Throwable, for example from a missing vibrator service, is ignored.
     */
    private void vibrateOnce() {
        try {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(10L);
            new StringBuilder().append("has vibrator:").append(vibrator.hasVibrator());
        } catch (Throwable throwable) {
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //通知进入扫码页面
        scanActivityEnter();

        // Keeps the display awake while scanning.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(com.meituan.android.paladin.a.d(R.layout.basecapture));

        ViewGroup parentView = (ViewGroup) findViewById(R.id.preview_parent_view);
        // The overlay from getActionLayout, which subclasses can replace, is put inside the
        // preview parent.
        captureLayout = getActionLayout();
        parentView.addView(captureLayout.getCaptureView());

        hasSurface = false;

        ambientLightManager = new AmbientLightManager(this);
    }

    @Override
    protected void onDestroy() {
        // onPause normally clears the handler already; this drops any callbacks still queued if it
        // did not.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (handler != null) {
            // The handler is stopped before its queue is cleared and the field is nulled, so
            // delayed restarts and idle resets do not run on a closed camera.
            handler.quitSynchronously();
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        ambientLightManager.stop();

        try {
            cameraManager.closeDriver();
        } catch (Throwable t) {}
        // This undoes the addCallback that onResume makes when no surface exists.
        if (!hasSurface) {
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }

        isResumed = false;
        if (captureLayout != null) {
            // Clears any result still shown so the overlay starts empty on return.
            captureLayout.onDecodeFinish(null);
        }

        super.onPause();

    }

    @Override
    protected void onPermissionGranted() {
        // cameraManager exists only after onResume, so opening is skipped while paused.
        if (isResumed) {
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            initCamera(surfaceHolder);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new manager is made on each resume; before the first resume it is null, which is why
        // takePicture and turOnLight check it.
        cameraManager = new CameraManager(getApplication());

        handler = null;

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);


        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);

        }
        // Light monitoring is bound to the manager just created, and onPause stops it again.
        ambientLightManager.start(cameraManager);

        isResumed = true;

    }

    /**
     * Schedules a fresh decode after previewDelay and an overlay reset after resetDelay; a delay
     * of zero or less skips that step. The pending reset is removed first, so each success pushes
     * it back: with the defaults, a decode at t=0 restarts decoding at 200 ms and resets the
     * overlay at 1000 ms, unless another success comes first.
     */
    protected void restartDecode(long previewDelay, long resetDelay) {
        if (handler != null) {
            if (previewDelay > 0) {
                handler.postDelayed(() -> handler.restartPreviewAndDecode(), previewDelay);
            }
            if (resetDelay > 0) {
                handler.removeCallbacks(idleRunnable);
                handler.postDelayed(idleRunnable, resetDelay);
            }
        }
    }

    protected long getCapturePeriod() {
        return 200;//两次扫码时间间隔
    }

    protected long getIdlePeriod() {
        // With the default capture period this is 200 + 800 = 1000 ms.
        return getCapturePeriod() + 800;//再两次扫码时间间隔基础上增加800毫秒
    }

    /**
     * Clears the displayed result once no new decode has arrived within the idle period.
     */
    private Runnable idleRunnable = new Runnable() {
        @Override
        public void run() {
            if (captureLayout != null) {
                captureLayout.onDecodeFinish(null);
            }
        }
    };


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag prevents a second initCamera when a surface already exists.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Makes the next onResume register for surfaceCreated instead of opening the camera at
        // once.
        hasSurface = false;
    }

    /**
     * Takes at most one photo for the life of the activity; the flag is set even when
     * cameraManager is null, so a later call still does nothing.
     */
    protected void takePicture() {

        // 当标记pictureTaken为false时，就调用takePicture方法进行拍照
        // 然后将pictureTaken标记为true，这样以来就保证后续不会再调用takePicture方法（只拍一次）
        if (pictureTaken) {
            return;
        }
        pictureTaken = true;

        if (cameraManager != null) {
            cameraManager.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    BaseCameraScannerActivity.this.scanPictureTake();
                    // The camera's rotation is passed along so the subclass can orient the image
                    // data.
                    handlePicture(data, cameraManager.getCameraDegree());
                }
            });
        }
    }

    /**
     * Returns the result of the manager's flash toggle, or false when there is no manager or the
     * call throws.
     */
    protected boolean turOnLight() {
        try {
            if (cameraManager != null) {
                return cameraManager.flashHandler();
            }
        } catch (Exception e) {
        }
        return false;
    }

    protected abstract void handlePicture(byte[] data, int degrees);

    /**
     * Returns false, leaving the overlay untouched, when the text equals the last shown text and
     * arrived sooner than minIntervalTime. For example, with last "A" at 1000 and current "A" at
     * 1500 and a minimum of 1000, the gap is 500 and the result is suppressed, while at 2100 it is
     * shown. Different text, or a null on either side, is always shown.
     */
    protected boolean updateTips(Result curResult, Result lastResult, long minIntervalTime) {
        if (lastResult != null && curResult != null) {
            String lastText = lastResult.getText();
            String curText = curResult.getText();
            boolean sameText = false;
            if (lastText != null && curText != null) {
                sameText = lastText.equals(curText);
            }
            long intervalTime = curResult.getTimestamp() - lastResult.getTimestamp();
            boolean tooNearTime = intervalTime < minIntervalTime;
            if (sameText && tooNearTime) {
                return false;
            }
        }
        if (captureLayout != null) {
            captureLayout.onDecodeFinish(curResult);
        }
        return true;
    }

    protected abstract void handleDecode(Result result);

    /**
     * The default overlay: back leaves the scan and finishes, the light button toggles the flash,
     * and the photo button takes the one-shot picture.
     */
    protected ICameraScannerLayout getActionLayout() {
        return new CameraScannerLayout(this, new ICameraScannerAction() {
            @Override
            public void onBackClick() {
                scanActivityExit();
                finish();
            }

            @Override
            public boolean onLightClick() {
                return turOnLight();
            }

            @Override
            public void onPhotoClick() {
                takePicture();
            }

        });
    }

    @Override
    public Context getContext() {
        // Always returns the application context, not the activity itself.
        return getApplicationContext();
    }

    @Override
    public CameraManager getCameraManager() {
        return this.cameraManager;
    }

    @Override
    public Handler getHandler() {
        // Null while paused or before the camera opens.
        return handler;
    }


    protected ICameraScannerListener getScannerListener() {
        return new ICameraScannerListener() {

            @Override
            public CameraManager getCameraManager() {
                return BaseCameraScannerActivity.this.cameraManager;
            }

            @Override
            public void onDecodeSuccess(Result result) {
                // Decoding is restarted before the repeat check, so scanning goes on even when
                // this result is dropped.
                long capturePeriod = getCapturePeriod();
                long idlePeriod = getIdlePeriod();
                restartDecode(capturePeriod, idlePeriod);

                boolean showTips = updateTips(result, lastResult, idlePeriod);//更新布局文字
                if (!showTips) {
                    return;
                }

                // Only shown results update lastResult, so a code held in view shows again once
                // the idle period has passed since it was last accepted.
                lastResult = result;
                vibrateOnce();

                handleDecode(result);
            }

            @Override
            public void onRestart() {

            }
        };
    }

}
