/*
 * Runs a camera barcode-scanning screen. It inflates a scan layout into the base layout's preview
 * container and gets the camera permission. Once a preview surface exists, it opens the camera and
 * creates a CaptureActivityHandler, whose messages drive repeated frame decoding. The hasSurface
 * and isResumed flags decide whether initCamera runs from onResume, surfaceCreated or the
 * permission callback. A decoded Result passes through handleDecode(Result) and
 * handleDecode(String) into the overridable handleDecodeResult methods, and the mResult field
 * carries the full Result across the String overload; a ScanStatusObserver, when set, hears of
 * entry, scan begin, success and user exit.
 */
package com.google.zxing.client.android;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.client.android.camera.LigthSensorManager;
import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.merchant.R;

import java.io.IOException;
import java.util.List;

/**
 * 扫描光亮度检测，自动打开闪光灯
 * 判断是否有闪光灯
 */
public class BaseCaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback,
        CaptureActivityProvider {
    /**
     * Saved in onSaveInstanceState and read back in onCreate. A recreated activity then keeps the
     * pending-request state and does not fire a second permission request while the first system
     * dialog is still open.
     */
    private static final String SAVED_STATE_REQUESTING_PERMISSION = "is_requesting_permission";  //是否正在申请相机权限
    private static final String SAVED_STATE_SHOW_RATIONAL = "is_show_rational";                  //是否显示提示
    /**
     * onRequestPermissionsResult ignores any result carrying a different request code.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 1;                                       //申请权限的request_code
    private static final String TAG = BaseCaptureActivity.class.getSimpleName();

    /**
     * Null whenever scanning is not running: cleared in onResume and onPause, created in
     * initCamera. Every caller checks it before sending messages.
     */
    protected CaptureActivityHandler handler;                              //在CaptureActivityHandler使用，处理扫描子线程反馈给主线程的消息
    /**
     * Stays true across a pause without a stop, which lets onResume open the camera directly
     * instead of waiting for surfaceCreated.
     */
    private boolean hasSurface;                                            //记录是否有surface

    private InactivityTimer inactivityTimer;                               //扫描界面计时器

    private AmbientLightManager ambientLightManager;                       //扫描时亮度传感器管理，用于控制是否打开闪光灯

    /***
     * 光感sensor监听，光线暗的时候，自动打开闪光灯
     */
    private LigthSensorManager.LigthListener lightListener = new LigthSensorManager.LigthListener() {
        @Override
        public void openLigth() {
            flashlight();
        }
    };
    /**
     * Replaced with a new instance on every onResume after onPause closes the driver, so a
     * reference kept from an earlier resume is stale.
     */
    private CameraManager cameraManager;                                    //相机管理，用于管理相机预览和拍照

    private boolean isRquestingPermission;                                 //是否正在申请相机权限
    private boolean shouldShowRational;                                    //是否显示提示
    /**
     * Checked when permission is granted, so the camera opens at once only while the screen is in
     * front; otherwise onResume opens it later.
     */
    private boolean isResumed;                                             //是否处于resume状态

    private ScanStatusObserver mScanStatusObserver;                        //扫描相关状态信息回调

    /**
     * Non-null only during a handleDecode(Result) call. handleDecode(String) then forwards the
     * full Result instead of building a text-only one.
     */
    private Result mResult;                                           //扫描结果
    private static final String[] REQUEST_PERMISSIONS = {Manifest.permission.CAMERA};        //申请的权限名称

    /**
     * Holds getViewId(); -1 means no scan layout was inflated.
     */
    private int viewId;                             //扫描布局id

    /**
     * Compared against viewId; only when they match do the default viewfinder, buttons and tip
     * fields get filled.
     */
    private static int DEFAULT_VIEW_ID = PaladinLoader.resolveId(R.layout.capture);                 //默认布局id
    private ViewfinderView viewfinderView;                 //扫描框view
    private ImageView backBtn;
    private TextView tipTextView;
    private ImageView flashlightBtn;                                        //闪光灯


    /**
     * May return null while the camera is closed or before initCamera has run.
     */
    public Handler getHandler() {
        return handler;
    }

    public Context getContext() {
        return getApplicationContext();
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * 设置扫描状态回调
     *
     * @param statusObserver
     */
    public synchronized void setScanStatusObserver(ScanStatusObserver statusObserver) {
        // Shares the instance lock with scanBegin and scanSuccess, so swapping the observer never
        // interleaves with a callback in progress.
        mScanStatusObserver = statusObserver;
    }

    public synchronized void scanBegin() {
        if (mScanStatusObserver == null) {
            return;
        }
        mScanStatusObserver.scanParseBegin();
    }

    //扫描成功，震动一下
    public synchronized void scanSuccess() {

        // Vibrates for 10 ms. Any failure getting or using the vibrator is swallowed so the
        // observer is still notified.
        try {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(10);
        } catch (Throwable t) {
        }

        if (mScanStatusObserver == null) {
            return;
        }
        mScanStatusObserver.scanSuccess();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoteHandler.init(this);
        MBarDynloader.enableNCNNQR = RemoteHandler.canUseNCNNQR();
        // Set false again in onDestroy.
        MBarDynloader.ValidLoad = true;
        Log.v(TAG, "MBarDynloader enableNCNNQR :" + MBarDynloader.enableNCNNQR);
        // mClosed guards against a second concurrent load: it is cleared before the loader thread
        // starts and set back when loadDynAssets returns. Loading also needs the remote switch and
        // ARMv7 support.
        if (MBarDynloader.mClosed && MBarDynloader.enableNCNNQR && MBarDynloader.isARMv7Compatible()) {
            MBarDynloader.mClosed = false;
            Jarvis.newThread(Config.getThreadName("MbarLoadAssetThread"), new Runnable() {
                @Override
                public void run() {
                    MBarDynloader.loadDynAssets(BaseCaptureActivity.this.getApplicationContext());
                    MBarDynloader.mClosed = true;
                }
            }).start();
        }
        // Reached only if an observer was set before onCreate runs.
        if (mScanStatusObserver != null) {
            mScanStatusObserver.scanActivityEnter();
        }
        // keep the screen on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The base layout supplies preview_parent_view as the container for the scan layout and
        // preview_view as the camera surface.
        setContentView(PaladinLoader.resolveId(R.layout.basecapture));
        ViewGroup previewParentView = (ViewGroup) findViewById(R.id.preview_parent_view);
        viewId = getViewId();
        if (-1 != viewId) {
            // Because a root is passed, the scan layout is attached to previewParentView, and the
            // returned view is that root. createCaptureView therefore searches the whole
            // container.
            View view = View.inflate(this, viewId, previewParentView);
            if (view != null) {
                createCaptureView(view);
            }
        }
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        ambientLightManager = new AmbientLightManager(this);
        // Restores the permission flags saved in onSaveInstanceState.
        if (savedInstanceState != null) {
            isRquestingPermission = savedInstanceState.getBoolean(SAVED_STATE_REQUESTING_PERMISSION, false);
            shouldShowRational = savedInstanceState.getBoolean(SAVED_STATE_SHOW_RATIONAL, false);
        }
    }

    protected void onBack() {
        if (mScanStatusObserver != null) {
            // Tells the observer the user left on purpose before the activity finishes.
            mScanStatusObserver.scanActivityUserExit();
        }
        finish();
    }

    /**
     * Subclasses override this to use their own layout, or return -1 to inflate nothing.
     */
    protected int getViewId() {
        return DEFAULT_VIEW_ID;
    }

    protected void createCaptureView(View view) {
        // With any other layout these view fields stay null. That is why every later use of them
        // sits behind the same viewId comparison.
        if (viewId == DEFAULT_VIEW_ID) {
            viewfinderView = (ViewfinderView) view.findViewById(R.id.viewfinder_view);
            backBtn = (ImageView) view.findViewById(R.id.iv_back);
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBack();
                }
            });
            flashlightBtn = (ImageView) view.findViewById(R.id.iv_flashlight);
            flashlightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flashlight();
                }
            });
            // Devices without a camera flash get no flash button.
            if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                flashlightBtn.setVisibility(View.GONE);
            }
            tipTextView = (TextView) view.findViewById(R.id.tv_tip);
            // Kept hidden until setTipViewPosition can place it below the framing rectangle.
            tipTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 开关闪光灯
     *
     * @return true:闪光灯打开 false:闪光灯关闭
     */
    protected boolean flashlight() {
        // Stays false when there is no camera manager or flashHandler throws, so the icon then
        // shows the flash as off.
        boolean on = false;
        try {
            if (cameraManager != null) {
                on = cameraManager.flashHandler();
            }
        } catch (Exception ignored) {
        }
        // Keeps the button's icon and accessibility text in step with the state that was returned.
        if (viewId == DEFAULT_VIEW_ID) {
            flashlightBtn.setContentDescription(getString(on ? R.string.zxing_turn_off_flash_button : R.string.zxing_turn_on_flash_button));
            flashlightBtn.setImageResource(PaladinLoader.resolveId(on ? R.drawable.scanner_flashlight_on : R.drawable.scanner_flashlight_off));
        }
        return on;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SAVED_STATE_REQUESTING_PERMISSION, isRquestingPermission);
        outState.putBoolean(SAVED_STATE_SHOW_RATIONAL, shouldShowRational);
    }

    @Override
    protected void onResume() {
        super.onResume();

        cameraManager = new CameraManager(getApplication());

        // Cleared so initCamera builds a fresh handler for the new camera manager.
        handler = null;

        resetStatusView();

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
        }

        // Started with the newly created camera manager; stopped again in onPause.
        ambientLightManager.start(cameraManager);
        isResumed = true;
        if (viewId == DEFAULT_VIEW_ID) {
            // The viewfinder must get the new camera manager; the flash icon resets to off because
            // the camera is reopened.
            viewfinderView.setCameraManager(getCameraManager());
            flashlightBtn.setImageResource(PaladinLoader.resolveId(R.drawable.scanner_flashlight_off));
        }
    }

    @Override
    protected void onPause() {
        // Stops the preview and waits briefly for the decode thread. This happens before
        // closeDriver, so decoding does not keep using a camera being closed.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        ambientLightManager.stop();

        try {
            // Errors while closing are swallowed so the rest of the pause still runs.
            cameraManager.closeDriver();
        } catch (Throwable t) {
        }

        // If the surface never appeared, the callback is removed so a later surfaceCreated cannot
        // open the camera while paused.
        if (!hasSurface) {
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        isResumed = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the viewfinder animation, but only when the default layout is in use.
        if (viewId == DEFAULT_VIEW_ID) {
            viewfinderView.stopAnimation();
        }
        inactivityTimer.shutdown();
        // Marks loading as no longer valid and unloads the dynamic assets if they loaded.
        MBarDynloader.ValidLoad = false;
        if (MBarDynloader.DynLoadSuceess) {
            MBarDynloader.DeLoadDynAssets();
        }
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens the camera once per surface lifetime; repeated callbacks while hasSurface is true
        // do nothing.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next onResume will then add the callback and wait for a new surface.
        hasSurface = false;
    }

    /**
     * A valid barcode has been found, so give an indication of success and show
     * the results.
     *
     * @param rawResult The contents of the barcode.
     */
    public void handleDecode(Result rawResult) {
        // Resets the inactivity timer and parks the Result in mResult for the String overload.
        // Exceptions from result handling are swallowed, and the finally block always clears
        // mResult and stops the viewfinder animation.
        inactivityTimer.onActivity();
        try {
            mResult = rawResult;
            handleDecode(rawResult.getText());
        } catch (Exception e) {
        } finally {
            mResult = null;
            if (viewId == DEFAULT_VIEW_ID) {
                viewfinderView.stopAnimation();
            }
        }
    }

    @Deprecated
    public void handleDecode(String rawMessage) {
        inactivityTimer.onActivity();
        try {
            // Called directly, not through the Result overload, mResult is null, so a Result is
            // built from the text alone.
            if (mResult == null) {
                mResult = new Result(rawMessage, null);
            }
            handleDecodeResult(mResult);
        } catch (Exception e) {

        } finally {
            mResult = null;
        }
    }

    /**
     * 处理二维码结果
     *
     * @param rawResult 解码原始数据
     */
    protected void handleDecodeResult(Result rawResult) {
        // By default it hands only the text on, and the String overload finishes the activity.
        // Subclasses override one or the other.
        handleDecodeResult(rawResult.getText());

    }

    /**
     * 处理二维码结果
     *
     * @param rawMessage
     */
    @Deprecated
    protected void handleDecodeResult(String rawMessage) {
        finish();
    }

    /**
     * 处理Url结果
     *
     * @param rawMessage   二维码中获取的Url文本内容
     * @param allowSchemes 允许的Scheme
     */
    @Deprecated
    protected void handleDecodeResult(String rawMessage, List<String> allowSchemes) {
        Uri uri = Uri.parse(rawMessage);
        if (uri.getScheme() != null && allowSchemes.contains(uri.getScheme().toLowerCase())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Method to start or restart recognition after a pause.
     */
    public void restartPreviewAfterDelay(long delayMS) {
        // CaptureActivityHandler handles what=5 as restartPreviewAndDecode, which acts only when
        // its state is SUCCESS.
        if (handler != null) {
            // 5: 重新开始预览和解码
            handler.sendEmptyMessageDelayed(5, delayMS);
        }
        resetStatusView();
    }

    /**
     * 给handler发消息
     *
     * @param what 消息id
     * @param obj  消息载体
     * @param time 延时时间
     */
    private void sendReplyMessage(int what, Object obj, long time) {
        // Without a handler the message is dropped. A time of zero or less sends it at once; a
        // positive time delays it by that many milliseconds.
        if (handler != null) {
            Message msg = Message.obtain(handler, what, obj);
            if (time > 0) {
                handler.sendMessageDelayed(msg, time);
            } else {
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * 检查相机权限
     *
     * @return true 有权限  false 没权限
     */
    private boolean checkCameraPermission() {
        // While a request is pending it returns false without asking again.
        if (isRquestingPermission) {
            return false;
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) { //用户已授权，构建扫描组件
            return true;
        } else {
            isRquestingPermission = true;
            // The rationale flag is taken before the request. onRequestPermissionsResult compares
            // it with the value after a denial.
            shouldShowRational = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
            ActivityCompat.requestPermissions(this, REQUEST_PERMISSIONS, REQUEST_PERMISSIONS_CODE);

            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            // The first CAMERA entry decides the outcome. Empty arrays mean the request was
            // interrupted, so the flag is cleared and a later check may ask again.
            if (permissions.length == 0) {
                isRquestingPermission = false;
            }
            // Entries for other permissions are skipped; the first CAMERA entry decides and
            // returns.
            for (int i = 0; i < permissions.length; i++) {
                //不是相机权限的结果跳过
                if (!Manifest.permission.CAMERA.equals(permissions[i])) {
                    continue;
                }

                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {//权限通过
                    isRquestingPermission = false;
                    // If paused, nothing opens here; onResume calls initCamera later because the
                    // permission is now granted.
                    if (isResumed) {
                        initCamera(((SurfaceView) findViewById(R.id.preview_view)).getHolder());
                    }
                    return;
                } else {//权限被拒绝

                    boolean shouldShowRational = ActivityCompat.shouldShowRequestPermissionRationale(BaseCaptureActivity.this, Manifest.permission.CAMERA);
                    // Both before and after the request are false: the system did not ask, and a
                    // dialog offers the app settings page. Before true and after false means a
                    // plain denial, which finishes the activity. While the dialog shows,
                    // isRquestingPermission stays true; only the positive button clears it.
                    if (!this.shouldShowRational && this.shouldShowRational == shouldShowRational) { //申请前后都不需要显示提示，说明勾选了不再询问
                        if (!shouldShowRational) {
                            new AlertDialog.Builder(BaseCaptureActivity.this)
                                    .setMessage(R.string.zxing_request_camera_permission_desc)
                                    .setPositiveButton(R.string.zxing_request_camera_permission_ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            isRquestingPermission = false;
                                            // Opens the system details page for this app's package
                                            // so the user can grant the camera there.
                                            Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                            localIntent.setData(Uri.parse("package:" + getPackageName()));
                                            startActivity(localIntent);
                                        }
                                    })
                                    .setNegativeButton(R.string.zxing_request_camera_permission_cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    })
                                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            finish();
                                        }
                                    }).show();
                        }
                        return;
                    }

                    //拒绝
                    finish();
                    return;
                }
            }
        }
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // Already open (for example, a second call after a permission grant): only the tip is
        // repositioned, avoiding a second open.
        if (cameraManager.isOpen()) {
            setTipViewPosition();
            return;
        }
        // If this starts a permission request, initCamera runs again from
        // onRequestPermissionsResult once it is granted.
        if (!checkCameraPermission()) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // Creating the handler starts the preview, which can also throw a
            // RuntimeException.
            if (handler == null) {
                // Creating the handler starts its decode thread and the preview, and begins
                // decoding.
                handler = createCaptureActivityHandler();
            }
            setTipViewPosition();
        } catch (IOException ioe) {
            // Opening failures of either kind go to handleOpenCameraException; the light sensor is
            // still registered below.
            handleOpenCameraException();
        } catch (RuntimeException e) {
            handleOpenCameraException();
        }
        // Skipped by the two early returns above, so the sensor listener is only set up after an
        // open attempt.
        LigthSensorManager.initLigthSensor(this, lightListener);
    }

    /**打开相机失败时回调，子类可重写*/
    protected void handleOpenCameraException(){

    }

    protected CaptureActivityHandler createCaptureActivityHandler() {
        // Passes true so decoding starts as soon as the handler exists; subclasses may return
        // their own handler.
        return new CaptureActivityHandler(this, getCameraManager(), true);
    }

    /**
     * 重置状态view，view的状态会随着扫描的进行而变化
     */
    protected void resetStatusView() {
        if (viewId == DEFAULT_VIEW_ID) {
            // Makes the viewfinder visible again after a restart; custom layouts get nothing here.
            viewfinderView.setVisibility(View.VISIBLE);
        }
    }

    public void drawViewfinder() {
        if (viewId == DEFAULT_VIEW_ID) {
            // Called from the handler's restartPreviewAndDecode each time decoding restarts.
            viewfinderView.drawViewfinder();
        }
    }

    protected void setTipViewPosition() {
        if (viewId == DEFAULT_VIEW_ID) {
            Rect frame = getCameraManager().getFramingRect();
            // The framing rectangle can be null before the camera is set up; the tip then stays
            // hidden.
            if (frame == null) {
                return;
            }
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tipTextView.getLayoutParams();
            // Places the tip 22 dp under the scan frame; with frame.bottom 900 px at density 3.0
            // the top margin is 966 px.
            params.topMargin = frame.bottom + dp2px(22);
            tipTextView.setLayoutParams(params);
            tipTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * dp 转 px
     */
    public int dp2px(int dp) {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        float density = dm.density;
        // The cast truncates: 22 dp at density 2.75 gives 60.5, returned as 60.
        return (int) (dp * density);
    }

    /**
     * Size changes are ignored; the camera is set up only from surfaceCreated, onResume or the
     * permission result.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }
}
