/*
 * Embeds a code scanner view in a page and bridges it to page events. The constructor turns the
 * caller's CameraParam into a ScanConfig and torch state. Attaching to the window checks camera
 * permission before opening the camera. Each decode result arrives in c(), which turns it into an
 * OnScanCodeEvent and, when keepScanning is on, posts another pass. The shared scanning flag marks
 * a running pass and gates both rescans and resumes, while page pause, resume and destroy arrive
 * through a lazily created lifecycle adapter and API calls report success through their callbacks.
 */
package com.meituan.msi.api.component.camera.scanmode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.hardware.Camera;
import android.text.TextUtils;

import com.meituan.android.edfu.mbar.camera.decode.MBarResult;
import com.meituan.android.edfu.mbar.view.QRScanView;
import com.meituan.msi.api.component.camera.CameraApi;
import com.meituan.msi.api.component.camera.CameraParam;
import com.meituan.msi.api.component.camera.cameralmode.event.CameraOnErrorEvent;
import com.meituan.msi.api.component.camera.cameralmode.options.Flash;
import com.meituan.msi.api.component.camera.event.CameraReadyEvent;
import com.meituan.msi.api.component.camera.event.CameraStopEvent;
import com.meituan.msi.lifecycle.IPageLifecycleCallback;
import com.meituan.msi.privacy.permission.MsiPermissionGuard;

import java.util.ArrayList;

import unnamed.CameraParamChecker;
import unnamed.Counter;
import unnamed.CollectionUtils4;
import unnamed.EventDispatcher5;
import unnamed.ExecutionResult;
import unnamed.FeatureFlag;
import com.meituan.msi.lifecycle.PageLifecycleProvider;
import unnamed.ScanConfig;

@SuppressLint("ViewConstructor")
public class CameraScanView extends QRScanView implements PageLifecycleProvider, CameraParamChecker, QRScanView.h {

    /**
     * Stays -1 when the param has no originViewId, and every event this view dispatches carries
     * this value.
     */
    public int viewId = -1;//原生Id
    public EventDispatcher5 eventDispatcher;
    /**
     * Torch flag last reported through a(); it is null until that first report, and
     * setupFlashLight treats null as torch off.
     */
    public FeatureFlag torchListener;
    public String sceneToken;
    /**
     * True while a scan pass is in flight; c() clears it on every result, and scheduleRescan and
     * resumeScanning only start a pass while it is false.
     */
    public boolean scanning = false;
    public MsiPermissionGuard permissionGuard;
    /**
     * Copied from _mt.keepScanning in applyParam; when false, no new pass is posted after a result
     * arrives.
     */
    public boolean keepScanning = false;
    public PageLifecycleAdapter lifecycleAdapter;

    public CameraScanView(Context context, CameraParam param, EventDispatcher5 dispatcher, MsiPermissionGuard permissionGuard) {
        super(context);

        // originViewId must be numeric when present, because Integer.valueOf throws
        // NumberFormatException otherwise.
        if (!TextUtils.isEmpty(param.originViewId)) {
            this.viewId = Integer.valueOf(param.originViewId);
        }
        sceneToken = param._mt.sceneToken;
        this.eventDispatcher = dispatcher;
        this.permissionGuard = permissionGuard;
        // Registers this view as the QRScanView.h handler before the configuration below is
        // applied.
        setOnHandleScanResult(this);
        // sceneToken must already be set here, because applyParam passes it to the ScanConfig
        // builder.
        checkFormat(param);
    }


    /**
     * Maps scanFormat to scanner settings: 1 and 2 set scan type 1 and 2, 3 and 4 set scan type 0
     * with multi-code type 1 and 2, and any other value, including 0, sets scan type 0 alone.
     */
    private static void applyScanFormat(CameraParam.MtParam mtParam, ScanConfig.Builder builder) {
        if (mtParam.scanFormat == 1) {
            builder.setScanType(1);
        } else if (mtParam.scanFormat == 2) {
            builder.setScanType(2);
        } else if (mtParam.scanFormat == 3) {
            builder.setScanType(0);
            builder.setMultiCodeType(1);
        } else if (mtParam.scanFormat == 4) {
            builder.setScanType(0);
            builder.setMultiCodeType(2);
        } else {
            builder.setScanType(0);
        }
    }

    /**
     * Falls back to the whole frame, (0,0,1,1), when the requested rect is missing or out of
     * range.
     */
    private void applyScanRect(CameraParam.MtParam mtParam, ScanConfig.Builder builder) {
        if (isValidScanRect(mtParam.scanRect)) {
            builder.setScanRect(mtParam.scanRect);
        } else {
            builder.setScanRect(new RectF(0, 0, 1, 1));
        }
    }

    /**
     * Accepts only a non-empty rect inside the unit square: (0.1,0.1,0.9,0.9) passes, (0,0,1.2,1)
     * fails because right exceeds 1, and (0.5,0,0.5,1) fails because it has zero width.
     */
    private boolean isValidScanRect(RectF scanRect) {
        return scanRect != null
                && scanRect.left >= 0
                && scanRect.top >= 0
                && scanRect.bottom > scanRect.top
                && scanRect.right > scanRect.left
                && scanRect.bottom <= 1
                && scanRect.right <= 1;
    }

    /**
     * Toggles at most once to reach the requested state: TORCH or ON turns the torch on when it is
     * off or not yet reported, OFF turns it off only when it is reported on, and any other flash
     * value leaves it as is.
     */
    private void setupFlashLight(String flashState) {
        Flash flash = Flash.getFlash(flashState);
        //请求的闪光灯状态与当前手电筒状态不一致时切换
        boolean needToggleFlash =
                (torchListener == null && (flash == Flash.TORCH || flash == Flash.ON)) ||
                        (torchListener != null && !torchListener.isEnabled() && (flash == Flash.TORCH || flash == Flash.ON));
        boolean needToggleOffFlash =
                torchListener != null && torchListener.isEnabled() && flash == Flash.OFF;
        if (needToggleFlash || needToggleOffFlash) {
            toggleTorch();
        }
    }

    /**
     * Stores the reported torch flag and forwards it to the page as an OnSwitchTorchEvent.
     */
    @Override
    public void a(FeatureFlag hasTorch) {
        this.torchListener = hasTorch;
        dispatchTorchState(hasTorch);
    }

    private void dispatchTorchState(FeatureFlag hasTorch) {
        // Without a dispatcher the flag is still stored by a(), only not announced.
        if (eventDispatcher == null) {
            return;
        }
        OnSwitchTorchEvent evt = new OnSwitchTorchEvent(viewId, hasTorch.isEnabled());
        eventDispatcher.dispatchEvent(evt.getEventName(), evt);
    }

    /**
     * Captured photos are not used in scan mode.
     */
    @Override
    public void d(Bitmap bitmap) {
    }

    /**
     * Opens the camera and starts decoding its frames.
     */
    private void openCamera() {
        M();
        N();
    }

    /**
     * Switches the torch and returns whether it is now on.
     */
    private boolean toggleTorch() {
        H();
        try {
            // Reads the flash mode back after H() so the result reflects the camera's actual
            // state; a missing camera, or getParameters throwing a RuntimeException, reports
            // false.
            return camera != null && Camera.Parameters.FLASH_MODE_TORCH.equals(camera.getParameters().getFlashMode());
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * A null result dispatches nothing and only schedules the next pass; any other result becomes
     * one OnScanCodeEvent before the next pass is scheduled.
     */
    @Override
    public void c(ExecutionResult scanResult) {
        // Clearing the flag first is what lets scheduleRescan start the next pass.
        if (scanning) {
            scanning = false;
        }
        if (scanResult == null) {
            scheduleRescan();
            return;
        }
        String text = scanResult.getText();
        int imgHeight = scanResult.height;
        int imgWidth = scanResult.width;
        boolean multiCodeScan = scanResult.multiCode;
        int frameId = scanResult.frameId();
        int[] rect = null;
        ArrayList<OnScanCodeEvent.MultiCodeResult> multiCodeResult = null;
        // Per-code entries and the on-screen rect are built only for a multi-code result with a
        // non-empty list; otherwise rect and multiCodeResult are sent as null.
        if (multiCodeScan && !CollectionUtils4.isEmptyList(scanResult.results)) {
            multiCodeResult = new ArrayList<>();
            int size = scanResult.results.size();
            for (int i = 0; i < size; i++) {
                MBarResult mBarResult = scanResult.results.get(i);
                OnScanCodeEvent.MultiCodeResult result = new OnScanCodeEvent.MultiCodeResult();
                result.x0 = mBarResult.x0;
                result.y0 = mBarResult.y0;
                result.x1 = mBarResult.x1;
                result.y1 = mBarResult.y1;
                result.confidence = mBarResult.confidence;
                result.isNative = mBarResult.isNative;
                result.type = mBarResult.type;
                result.result = mBarResult.result;
                multiCodeResult.add(result);
                // Only the first code supplies the rect and, when the top-level text is empty, the
                // text.
                if (i == 0) {
                    rect = computeResultRect(imgHeight, imgWidth, mBarResult);
                    if (TextUtils.isEmpty(text)) {
                        text = mBarResult.result;
                    }
                }
            }
        }

        if (eventDispatcher != null) {
            OnScanCodeEvent.MTParam mtParam = new OnScanCodeEvent.MTParam();
            mtParam.imgHeight = imgHeight;
            mtParam.imgWidth = imgWidth;
            mtParam.text = text;
            mtParam.isMultiCodeScan = multiCodeScan;
            mtParam.multiCodeResult = multiCodeResult;
            // The frame id is sent as a string and the encoding is fixed to Unicode.
            OnScanCodeEvent event = new OnScanCodeEvent(viewId, String.valueOf(frameId), text, "Unicode", rect, mtParam);
            eventDispatcher.dispatchEvent(event.getEventName(), event);
        }
        scheduleRescan();
    }

    /**
     * 计算扫码的目标区域，所有参与计算的变量都是针对surfaceView or image的
     *
     * @param imageHeight 扫码原图的高度
     * @param imageWidth  扫码原图的宽度
     * @param scanResult  扫码的结果
     *
     * @return int[]{left,top,width,height} 代表二维码所在的范围
     */
    private int[] computeResultRect(int imageHeight, int imageWidth, MBarResult scanResult) {

        int surfaceViewWidth = getWidth();
        int surfaceViewHeight = getHeight();
        float qrCodeWidth = Math.abs(scanResult.x1 - scanResult.x0);
        float qrCodeHeight = Math.abs(scanResult.y1 - scanResult.y0);

        // Example for the first branch: a 720x1280 image on a 1080x1080 view gives ratios 0.5625 <
        // 1, so the padded width is 1280 and moreWidth is 280; a code at x0=100, y0=200 that is
        // 200 px square maps to left (280+100)/1280*1080=320, top 200/1280*1080=168, and width and
        // height 200/1280*1080=168.
        float imageRatio = imageWidth * 1f / imageHeight;
        float surfaceViewRatio = surfaceViewWidth * 1f / surfaceViewHeight;
        //原图的宽高比小于surfaceView的宽高比，那么原图宽会溢出surfaceView宽，裁减掉一部分，需要计算被裁剪之后的宽
        if (imageRatio < surfaceViewRatio) {
            // Math.max keeps the padded sizes used as divisors at least 1.
            float validImageHeight = Math.max(imageHeight, 1f);
            float validImageWidth = Math.max(validImageHeight * surfaceViewRatio, 1f);
            double moreWidth = (validImageWidth - imageWidth) * 0.5;
            //原图的右侧被裁减，需要计算原图全面的时候距离最右侧的距离，
            double widthRate = (moreWidth + scanResult.x0) / validImageWidth;
            float heightRate = scanResult.y0 / (float) imageHeight;

            qrCodeWidth = qrCodeWidth / validImageWidth;
            qrCodeHeight = qrCodeHeight / validImageHeight;
            return new int[]{(int) (widthRate * surfaceViewWidth),
                    (int) (heightRate * surfaceViewHeight),
                    (int) (qrCodeWidth * surfaceViewWidth),
                    (int) (qrCodeHeight * surfaceViewHeight)};
        } else {
            // Mirror of the first branch for images at least as wide, relative to height, as the
            // view: the height is padded to validImageWidth / surfaceViewRatio, and half of that
            // padding, moreHeight, is added to y0 before scaling.
            float validImageWidth = Math.max(imageWidth, 1f);
            float validImageHeight = Math.max(validImageWidth / surfaceViewRatio, 1f);
            double moreHeight = (validImageHeight - imageHeight) * 0.5;
            float widthRate = scanResult.x0 / (float) imageWidth;
            double heightRate = (moreHeight + scanResult.y0) / validImageHeight;
            qrCodeWidth = qrCodeWidth / validImageWidth;
            qrCodeHeight = qrCodeHeight / validImageHeight;
            return new int[]{(int) (widthRate * surfaceViewWidth),
                    (int) (heightRate * surfaceViewHeight),
                    (int) (qrCodeWidth * surfaceViewWidth),
                    (int) (qrCodeHeight * surfaceViewHeight)};
        }
    }

    /**
     * Toggles unconditionally and always reports success, carrying the torch state read back by
     * toggleTorch.
     */
    public void toggleFlashLight(CameraApi.ApiCallback<FlashLightResp> callback) {
        boolean isTorchOpen = toggleTorch();
        FlashLightResp resp = new FlashLightResp();
        resp.isTorchOpen = isTorchOpen;
        callback.onSuccess(resp);
    }

    /**
     * Stops a running pass, then opens the camera, possibly after an asynchronous permission
     * prompt; success is reported at once, before the prompt is answered, and a later denial
     * surfaces only as a CameraOnErrorEvent.
     */
    public void startCamera(CameraApi.ApiCallback apiCallback) {
        if (scanning) {
            stopScanning();
        }
        requestPermissionAndStart();
        apiCallback.onSuccess(null);
    }

    /**
     * Posts the next pass to the view's message queue instead of running it inline, and does
     * nothing unless keepScanning is on and no pass is running.
     */
    public void scheduleRescan() {
        if (!keepScanning || scanning) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                scanning = true;
                R();
            }
        });
    }

    @Override
    public IPageLifecycleCallback getPageLifecycleCallback() {
        // Created on first request and reused, so the host always gets the same adapter instance.
        if (lifecycleAdapter == null) {
            lifecycleAdapter = new PageLifecycleAdapter();
        }
        return lifecycleAdapter;
    }

    private class PageLifecycleAdapter extends IPageLifecycleCallback {
        @Override
        public void onPagePaused(int pageId, Counter pageIdCounter) {
            stopScanning();
            if (eventDispatcher != null) {
                CameraStopEvent evt = new CameraStopEvent(viewId);
                evt.reason = "page Paused";
                eventDispatcher.dispatchEvent(evt.getEventName(), evt);
            }
        }

        @Override
        public void onPageStop(int pageId, Counter pageIdCounter) {
            super.onPageStop(pageId, pageIdCounter);
        }

        @Override
        public void onPageDestroy(int pageId, Counter pageIdCounter) {
            CameraScanView.this.K();
        }

        @Override
        public void onPageResume(int pageId, Counter pageIdCounter) {
            // Re-runs the permission check, so resuming reopens the camera only once permission is
            // granted.
            requestPermissionAndStart();
        }
    }

    /**
     * Starts a pass only when none is running; success is reported in either case.
     */
    public void resumeScanning(CameraApi.ApiCallback apiCallback) {
        if (!scanning) {
            scanning = true;
            R();
        }
        apiCallback.onSuccess(null);
    }

    public void stopCamera(CameraApi.ApiCallback apiCallback) {
        stopScanning();
        apiCallback.onSuccess(null);
    }

    @Override
    public void onAttachedToWindow() {
        // Marks scanning as started, opens the camera through the permission check, and announces
        // camera.onInitDone without waiting for permission; maxZoom is left unset.
        super.onAttachedToWindow();
        scanning = true;
        requestPermissionAndStart();
        if (eventDispatcher != null) {
            CameraReadyEvent evt = new CameraReadyEvent(viewId);
            evt.viewId = viewId;
            eventDispatcher.dispatchEvent(evt.getEventName(), evt);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScanning();
        scanning = false;
    }

    private void requestPermissionAndStart() {
        // When permission is missing, getContext() must be an Activity for the cast to succeed; a
        // grant opens the camera, and any denial dispatches a permission error instead.
        if (!MsiPermissionGuard.isPermissionGranted(getContext(), "Camera", sceneToken)) {
            permissionGuard.requestPermissions(((Activity) getContext()), new String[]{"Camera"}, sceneToken, new MsiPermissionGuard.PermissionCallback() {
                @Override
                public void onPermissionResult(String requestFile, String[] permissions, int[] permissionsResult, String scene) {
                    if (MsiPermissionGuard.isAllGranted(permissionsResult)) {
                        openCamera();
                    } else {
                        dispatchPermissionError();
                    }
                }
            });
        } else {
            openCamera();
        }
    }

    private void dispatchPermissionError() {
        if (eventDispatcher != null) {
            CameraOnErrorEvent evt = new CameraOnErrorEvent(viewId, "permission denied");
            eventDispatcher.dispatchEvent(evt.getEventName(), evt);
        }
    }

    private void stopScanning() {
        L();
    }

    /**
     * Builds a fresh ScanConfig on each call, so settings absent from _mt fall back to builder
     * defaults; with _mt null only the token is set and keepScanning keeps its previous value, and
     * only a null param returns false.
     */
    private boolean applyParam(CameraParam param) {
        if (param == null) {
            return false;
        }
        CameraParam.MtParam mtParam = param._mt;
        ScanConfig.Builder builder = new ScanConfig.Builder();
        builder.setToken(sceneToken);
        if (mtParam != null) {
            builder.setDarkOpen(mtParam.isDarkOpen)
                    .setAutoZoom(mtParam.isAutoZoomerOpen)
                    .setZoomRestore(mtParam.isZoomRestoreOpen)
                    .setMultiCodeTrigger(mtParam.multiCodeScanTrigger)
                    .setMaxNumber(mtParam.maxNumber)
                    .setMultiFrameNumber(mtParam.multiFrameNumber);
            applyScanFormat(mtParam, builder);
            applyScanRect(mtParam, builder);
            keepScanning = mtParam.keepScanning;
        }

        setConfig(builder.build());
        setupFlashLight(param.flash);
        return true;
    }

    /**
     * checkSize and checkFormat both reapply the whole param and report true even when applyParam
     * returns false for a null param.
     */
    @Override
    public boolean checkSize(CameraParam param) {
        applyParam(param);
        return true;
    }

    @Override
    public boolean checkFormat(CameraParam param) {
        applyParam(param);
        return true;
    }
}
