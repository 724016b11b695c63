/*
 * A camera scanning screen that runs in QR-decoding mode, AR-capture mode, or an uploading state
 * entered after an AR frame is handed over. The launch intent's URI query parameters decide
 * whether AR is offered (a non-empty id), which mode starts, and which title and strategy text
 * appear. initCamera opens the camera only once a preview surface exists and camera permission is
 * granted. onResume, surfaceCreated and the permission result can each call it, and it builds the
 * handler with the current mode. currentMode is shared state: resetStatusView and
 * resetTipViewPosition redraw the overlay from it, and protected hooks let subclasses react to
 * results, mode switches and camera failures.
 */
package com.google.zxing.client.android;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.ResultMetadataType;
import com.google.zxing.client.android.ar.ArView;
import com.google.zxing.client.android.ar.PointsLoopView;
import com.google.zxing.client.android.camera.CameraManager;

import java.io.IOException;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

/**
 * Owns the camera and preview lifecycle and the overlay widgets, and exposes its handler and
 * camera manager through CaptureActivityProvider so other code can reach them.
 */
public class ArSupportCaptureActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback, SurfaceHolder.Callback, CaptureActivityProvider {
    private static final String TAG = "ArSupportCaptureActivity";
    /**
     * Always one of the three constants below; set from the intent, then overridden by saved
     * state, then changed by the mode buttons and the AR result methods.
     */
    private int currentMode = SCAN_QR;
    private static final int SCAN_QR = 0;
    private static final int SCAN_AR = 1;
    /**
     * Reached only through handelArResult; isCurrentAr counts it as AR, while resetStatusView
     * hides both scan views and the mode switch in this state.
     */
    private static final int SCAN_AR_UP_LOADING = 2;

    /**
     * Key used both to save and to restore currentMode, so both sides must use this same constant.
     */
    private static final String SAVED_STATE_CURRENT_MODE = "cureent_mode";
    /**
     * onRequestPermissionsResult ignores any result whose request code differs from this one.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 1;
    private static final String SAVED_STATE_REQUESTING_PERMISSION = "is_requesting_permission";
    private static final String SAVED_STATE_SHOW_RATIONAL = "is_show_rational";

    private CameraManager cameraManager;
    private ArSupportCaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    private ArView arView;
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private AmbientLightManager ambientLightManager;

    private boolean isResumed;
    /**
     * Blocks checkCameraPermission from firing a second request while one is pending; it is saved
     * in the bundle so a recreation during the system dialog does not ask again.
     */
    private boolean isRquestingPermission;
    /**
     * The rationale flag taken just before the request; onRequestPermissionsResult compares it
     * with the value after denial to choose between finishing and offering the settings screen.
     */
    private boolean shouldShowRational;


    private static final Collection<ResultMetadataType> DISPLAYABLE_METADATA_TYPES =
            EnumSet.of(ResultMetadataType.ISSUE_NUMBER,
                    ResultMetadataType.SUGGESTED_PRICE,
                    ResultMetadataType.ERROR_CORRECTION_LEVEL,
                    ResultMetadataType.POSSIBLE_COUNTRY);

    private static final String[] REQUEST_PERMISSIONS = {
            Manifest.permission.CAMERA
    };

    private ImageView backBtn;
    private ImageView flashlightBtn;
    private TextView tipTextView;
    private View maskView;
    private TextView arTitleView;
    private PointsLoopView arUploadingView;
    private View qrBtn;
    private View arBtn;
    private ViewGroup scanSwitchContainer;

    private String arTitle;
    private String arStrategyTitle;
    private String arStrategyUrl;
    /**
     * Height of the mask view, captured once after its first layout pass and used to place the AR
     * title and tip; while it is still zero, resetTipViewPosition falls back to the AR view's
     * height.
     */
    private int viewHeight;
    /**
     * True only when the intent URI carries a non-empty id; it gates the display=ar start mode and
     * the visibility of the QR/AR switch.
     */
    private boolean hasAr;

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public android.content.Context getContext() {
        // Returns the application context, not this activity.
        return getApplicationContext();
    }

    private ScanStatusObserver mScanStatusObserver;
    /**
     * Taken from the id query parameter; it stays null when the parameter is missing or empty.
     */
    public String arId;

    /**
     * Synchronized together with scanBegin and scanSuccess, so replacing the observer and
     * notifying it cannot interleave across threads.
     */
    public synchronized void setScanStatusObserver(ScanStatusObserver scanStatusObserver) {
        this.mScanStatusObserver = scanStatusObserver;
    }


    /**
     * With no observer set, this and scanSuccess do nothing.
     */
    public synchronized void scanBegin() {
        if (mScanStatusObserver == null) {
            return;
        }

        mScanStatusObserver.scanParseBegin();
    }


    public synchronized void scanSuccess() {
        if (mScanStatusObserver == null) {
            return;
        }

        mScanStatusObserver.scanSuccess();
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        // Fires only if an observer was registered before onCreate runs.
        if (mScanStatusObserver != null) {
            mScanStatusObserver.scanActivityEnter();
        }

        Uri data = getIntent().getData();
        if (data != null) {
            String id = data.getQueryParameter("id");
            if (!TextUtils.isEmpty(id)) {
                this.arId = id;
                hasAr = true;
            }

            // display=ar is honored only after an id has set hasAr; for example ?display=ar with
            // no id still starts in QR mode.
            currentMode = SCAN_QR;
            if ("ar".equals(data.getQueryParameter("display")) && hasAr) {
                currentMode = SCAN_AR;
            }

            arTitle = data.getQueryParameter("title");

            arStrategyTitle = data.getQueryParameter("strategyTitle");
            arStrategyUrl = data.getQueryParameter("strategyUrl");

        }

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_ar_support_capture);

        // The preview surface does not exist yet; surfaceCreated later sets this flag and opens
        // the camera.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        ambientLightManager = new AmbientLightManager(this);

        viewfinderView = findViewById(R.id.viewfinder_view);
        backBtn = findViewById(R.id.iv_back);
        flashlightBtn = findViewById(R.id.iv_flashlight);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 添加退出扫描事件
                if (null != mScanStatusObserver) {
                    mScanStatusObserver.scanActivityUserExit();
                }
                finish();
            }
        });

        flashlightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts false, so the icon shows off when there is no camera manager; an
                // exception from the toggle is swallowed and leaves the icon unchanged.
                boolean flashOnOrNot = false;
                try {
                    if (cameraManager != null) {
                        flashOnOrNot = cameraManager.flashHandler();
                    }
                    flashlightBtn.setImageResource(flashOnOrNot ? R.drawable.scanner_flashlight_on : R.drawable.scanner_flashlight_off);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Devices with no flash never see the button.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            flashlightBtn.setVisibility(View.GONE);
        }

        tipTextView = findViewById(R.id.tv_tip);
        tipTextView.setVisibility(View.GONE);

        arView = findViewById(R.id.ar_view);
        maskView = findViewById(R.id.mask_view);
        // The listener removes itself on its first call, so viewHeight is read once from the first
        // completed layout and not on every later pass.
        maskView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                maskView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                viewHeight = maskView.getHeight();
            }
        });
        arTitleView = findViewById(R.id.ar_title);
        arUploadingView = findViewById(R.id.ar_uploading);

        scanSwitchContainer = findViewById(R.id.scan_switch_container);

        qrBtn = findViewById(R.id.qr_scan);
        qrBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the mode already active is ignored. Otherwise the handler is switched
                // first, then the mode is set, so the overlay redraw and the hook both see the new
                // mode.
                if (currentMode != SCAN_QR) {
                    if (handler != null) {
                        handler.switchScanMode(false);
                    }
                    currentMode = SCAN_QR;
                    resetStatusView();
                    resetTipViewPosition();
                    switchToQr();
                }
            }
        });

        arBtn = findViewById(R.id.ar_scan);
        arBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentMode != SCAN_AR) {
                    if (handler != null) {
                        handler.switchScanMode(true);
                    }
                    currentMode = SCAN_AR;
                    resetStatusView();
                    resetTipViewPosition();
                    switchToAr();
                }
            }
        });

        // Runs after the intent is parsed, so a restored mode wins; a user who switched to AR and
        // then rotated stays in AR, and onResume redraws the overlay from it.
        if (state != null) {
            isRquestingPermission = state.getBoolean(SAVED_STATE_REQUESTING_PERMISSION, false);
            shouldShowRational = state.getBoolean(SAVED_STATE_SHOW_RATIONAL, false);
            currentMode = state.getInt(SAVED_STATE_CURRENT_MODE, SCAN_QR);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(SAVED_STATE_REQUESTING_PERMISSION, isRquestingPermission);
        outState.putBoolean(SAVED_STATE_SHOW_RATIONAL, shouldShowRational);
        outState.putInt(SAVED_STATE_CURRENT_MODE, currentMode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new camera manager is built on every resume because onPause closes the driver of the
        // previous one.
        cameraManager = new CameraManager(getApplication());

        viewfinderView.setCameraManager(cameraManager);

        // Cleared so initCamera builds a fresh handler that starts in the current mode.
        handler = null;

        resetStatusView();
        SurfaceView surfaceView = findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
            // Before Honeycomb the surface must be declared as push-buffer type for camera
            // preview.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            }
        }
        ambientLightManager.start(cameraManager);
        isResumed = true;

        // The flash icon is reset to off on every resume.
        flashlightBtn.setImageResource(R.drawable.scanner_flashlight_off);

    }

    @Override
    protected void onPause() {
        // The decode handler is stopped before the camera driver is closed, so it does not keep
        // using a closed camera.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        ambientLightManager.stop();
        cameraManager.closeDriver();
        // When no surface exists yet, the callback is removed so it cannot open the camera while
        // paused; onResume installs it again.
        if (!hasSurface) {
            SurfaceView surfaceView = findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        // Lets a permission result that arrives while paused skip opening the camera; onResume
        // will open it instead.
        isResumed = false;

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        viewfinderView.stopAnimation();
        arView.stopAnimation();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against a repeat callback opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next onResume then waits for surfaceCreated instead of opening the camera directly.
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int i, int i1, int i2) {
    }


    /**
     * A valid barcode has been found; hands its contents to {@link #handleDecodeResult(String)}.
     *
     * @param rawResult     The contents of the barcode.
     */
    public void handleDecode(String rawResult) {

        // Resets the inactivity timer and stops the scanning animation before the result is handed
        // on; any exception from handleDecodeResult is dropped.
        inactivityTimer.onActivity();
        viewfinderView.stopAnimation();

        try {
            handleDecodeResult(rawResult);
        } catch (Exception e) {
            // errors from result handling are ignored
        }
    }

    /**
     * Default result handling just closes the screen; subclasses override it to use the decoded
     * text.
     */
    protected void handleDecodeResult(String result) {
        finish();
    }

    /**
     * The preview format comes from the camera manager, so a frame arriving with no camera manager
     * is dropped.
     */
    protected void handleAr(byte[] arByte, int width, int height) {
        arView.stopAnimation();
        final CameraManager cmr = getCameraManager();
        if (cmr != null) {
            int format = cmr.getPreviewFormat();
            handelArResult(arByte, width, height, format);
        }
    }

    /**
     * The base behavior only switches to the uploading overlay; restartArCapture returns the
     * screen to AR capture afterwards.
     */
    protected void handelArResult(byte[] arByte, int width, int height, int format) {
        currentMode = SCAN_AR_UP_LOADING;
        resetStatusView();
    }

    @Deprecated
    protected void handleDecodeResult(String result, List<String> acceptedSchemes) {
        Uri ipoUri = Uri.parse(result);
        if (ipoUri.getScheme() == null || !acceptedSchemes.contains(ipoUri.getScheme().toLowerCase())) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, ipoUri);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        startActivity(intent);
        finish();
    }

    /**
     * Only a live handler gets the delayed message, but the overlay is redrawn at once either way.
     */
    public void restartPreviewAfterDelay(long delayMS) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(5, delayMS);
        }

        resetStatusView();
    }

    /**
     * Leaves the uploading state for AR capture; unlike the AR button it does not call switchToAr.
     */
    public void restartArCapture() {
        if (handler != null) {
            handler.switchScanMode(true);
        }
        currentMode = SCAN_AR;
        resetStatusView();
        resetTipViewPosition();
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    public void drawArView() {
        arView.invalidate();
    }

    /**
     * The uploading state still counts as AR.
     */
    public boolean isCurrentAr() {
        return currentMode == SCAN_AR || currentMode == SCAN_AR_UP_LOADING;
    }

    /**
     * Places and fills the tip text, and sets the AR title, for the current mode; in the uploading
     * state it changes nothing.
     */
    private void resetTipViewPosition() {
        FrameLayout.LayoutParams tipLP = (FrameLayout.LayoutParams) tipTextView.getLayoutParams();

        if (currentMode == SCAN_QR) {
            // QR placement needs the framing rect of an opened camera; the early returns leave the
            // tip as it was, which is hidden on first creation.
            if (cameraManager == null) {
                return;
            }
            Rect frame = cameraManager.getFramingRect();
            if (frame == null) {
                return;
            }
            // The tip sits 22dp below the frame; a frame bottom of 900 px at density 3 gives a top
            // margin of 966.
            tipLP.topMargin = frame.bottom + dp2px(22);
            tipTextView.setText(getText(R.string.scanner_tip));
            tipTextView.setCompoundDrawablePadding(0);
            tipTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tipTextView.setOnClickListener(null);
            tipTextView.setVisibility(View.VISIBLE);

            arTitleView.setVisibility(View.GONE);
        } else if (currentMode == SCAN_AR) {
            if (viewHeight <= 0) {
                viewHeight = arView.getHeight();
            }
            if (TextUtils.isEmpty(arStrategyTitle)) {
                tipTextView.setVisibility(View.GONE);
            } else {
                // The tip goes 157dp below the view's middle; a viewHeight of 1800 at density 3
                // gives 900 + 405 + 66 = 1371.
                tipLP.topMargin = viewHeight / 2 + dp2px(135) + dp2px(22);
                tipTextView.setVisibility(View.VISIBLE);
                tipTextView.setText(arStrategyTitle);
                tipTextView.setCompoundDrawablePadding(dp2px(2));
                tipTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, this.getResources().getDrawable(R.drawable.ar_strategy_arrow), null);
                tipTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no strategy URL, a tap shows a failure toast instead of opening a
                        // page.
                        if (!TextUtils.isEmpty(arStrategyUrl)) {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(arStrategyUrl));
                            i.addCategory(Intent.CATEGORY_DEFAULT);
                            startActivity(i);
                        } else {
                            Toast.makeText(ArSupportCaptureActivity.this, getString(R.string.zxing_ar_server_fail_msg), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                tipTextView.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(arTitle)) {
                arTitleView.setVisibility(View.GONE);
            } else {
                FrameLayout.LayoutParams arTitleFLP = (FrameLayout.LayoutParams) arTitleView.getLayoutParams();
                // Equal to half the height minus 177dp, which puts the title above the middle;
                // 1800 at density 3 gives 1800 - (900 + 531) = 369.
                arTitleFLP.topMargin = viewHeight - (viewHeight / 2 + dp2px(135) + dp2px(42));
                arTitleView.setText(arTitle);
                arTitleView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hook for failures while opening the camera; it does nothing by default.
     */
    protected void handleOpenCameraException() {
    }

    protected void switchToQr() {
    }

    protected void switchToAr() {
    }

    /**
     * A non-positive delay sends at once; with no handler the message is not sent.
     */
    private void sendReplyMessage(int id, Object arg, long delayMS) {
        if (handler != null) {
            Message message = Message.obtain(handler, id, arg);
            if (delayMS > 0L) {
                handler.sendMessageDelayed(message, delayMS);
            } else {
                handler.sendMessage(message);
            }
        }
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // With the camera already open, only the tip is repositioned, since the framing rect is
        // known.
        if (cameraManager.isOpen()) {
            resetTipViewPosition();
            return;
        }
        // When this returns false, a permission request may now be pending;
        // onRequestPermissionsResult calls initCamera again after a grant.
        if (!checkCameraPermission()) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);

            if (handler == null) {
                // The handler starts in AR mode only when currentMode is SCAN_AR, so the uploading
                // state starts it in QR mode.
                handler = new ArSupportCaptureActivityHandler(this, null, null, null, cameraManager, currentMode == SCAN_AR);
            }
            resetTipViewPosition();

        } catch (IOException ioe) {
            handleOpenCameraException();
        } catch (RuntimeException e) {
            handleOpenCameraException();
        }
    }

    /**
     * Applies currentMode to the overlay: the first block picks the scan view and selected button,
     * the second handles uploading versus the shared defaults.
     */
    private void resetStatusView() {
        if (currentMode == SCAN_QR) {
            viewfinderView.setVisibility(View.VISIBLE);
            arView.setVisibility(View.GONE);
            arView.stopAnimation();

            qrBtn.setSelected(true);
            arBtn.setSelected(false);

            arTitleView.setVisibility(View.GONE);
        } else if (currentMode == SCAN_AR) {
            viewfinderView.setVisibility(View.GONE);
            viewfinderView.stopAnimation();
            arView.setVisibility(View.VISIBLE);

            qrBtn.setSelected(false);
            arBtn.setSelected(true);

            if (!TextUtils.isEmpty(arTitle)) {
                arTitleView.setText(arTitle);
                arTitleView.setVisibility(View.VISIBLE);
            }
        }

        // Uploading darkens the mask, starts the loop animation and hides every scan control; any
        // other mode restores a transparent mask and stops the loop.
        if (currentMode == SCAN_AR_UP_LOADING) {
            maskView.setBackground(new ColorDrawable(this.getResources().getColor(R.color.viewfinder_mask)));

            arUploadingView.setVisibility(View.VISIBLE);
            arUploadingView.startLoop();

            scanSwitchContainer.setVisibility(View.GONE);

            viewfinderView.setVisibility(View.GONE);
            viewfinderView.stopAnimation();
            arView.setVisibility(View.GONE);
            arView.stopAnimation();


            tipTextView.setVisibility(View.GONE);

            arTitleView.setVisibility(View.GONE);

        } else {
            // The mode switch appears only when the intent supplied an AR id.
            if (!hasAr) {
                scanSwitchContainer.setVisibility(View.GONE);
            } else {
                scanSwitchContainer.setVisibility(View.VISIBLE);
            }

            maskView.setBackground(new ColorDrawable(Color.TRANSPARENT));

            arUploadingView.setVisibility(View.GONE);
            arUploadingView.stopLoop();
        }

    }

    private boolean checkCameraPermission() {
        // A request already in flight counts as not granted, and no second request is made.
        if (isRquestingPermission) {
            return false;
        }
        //Android升到6后，开始采用运行时申请的方式申请权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            isRquestingPermission = true;
            // Recorded before the request so the value after a denial can be compared with it.
            shouldShowRational = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
            ActivityCompat.requestPermissions(ArSupportCaptureActivity.this, REQUEST_PERMISSIONS, REQUEST_PERMISSIONS_CODE);
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            // An empty result means the request was interrupted; clearing the flag lets the next
            // initCamera ask again.
            if (permissions.length == 0) {
                isRquestingPermission = false;
            }
            for (int i = 0; i < permissions.length; i++) {
                if (Manifest.permission.CAMERA.equals(permissions[i])) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        isRquestingPermission = false;
                        // Opens the camera only while resumed; otherwise onResume will do it.
                        if (isResumed) {
                            SurfaceView surfaceView = findViewById(R.id.preview_view);
                            SurfaceHolder surfaceHolder = surfaceView.getHolder();
                            initCamera(surfaceHolder);
                        }
                    } else {
                        boolean shouldShowRational2 = ActivityCompat.shouldShowRequestPermissionRationale(ArSupportCaptureActivity.this, Manifest.permission.CAMERA);
                        // False both before and after the denial means the system will not ask
                        // again, so the dialog offers the settings screen; any other pair, such as
                        // false then true on a first denial, finishes the screen.
                        if (!shouldShowRational && shouldShowRational == shouldShowRational2) {
                            if (!shouldShowRational2) {
                                new AlertDialog.Builder(this)
                                        .setMessage(R.string.zxing_request_camera_permission_desc)
                                        .setPositiveButton(R.string.zxing_request_camera_permission_ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Clearing the flag lets the next onResume check and
                                                // request permission again after the user returns
                                                // from settings.
                                                isRquestingPermission = false;
                                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                intent.setData(Uri.parse("package:" + getPackageName()));
                                                startActivity(intent);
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
                                        })
                                        .show();
                            }
                        } else {
                            finish();
                        }
                    }
                    // Stops at the camera entry, which is the only permission requested.
                    break;
                }
            }
        }
    }

    /**
     * The product is truncated toward zero; 22dp at density 2.75 gives 60.5, which becomes 60.
     */
    public int dp2px(int value) {
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        return (int) (value * dm.density);
    }
}
