/*
 * Ties one activity and its EdfuCameraView to a FrameDetector, passing camera settings straight to
 * the camera view or its controller and passing frames to the detector. The constructor builds the
 * detector from the mode and then starts the uploader that the subclass returns from
 * createUploader. reset clears the detector and stops whatever createUploader returns. detect
 * sends each result first to a timing report measured from startTime and then to the mask view, so
 * setMaskView must run before any result arrives. reportResult and closePage each notify the
 * CardScanner singleton and then finish the activity on the UI thread.
 */
package com.meituan.android.edfu.cardscanner.presenter;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.meituan.android.edfu.camerainterface.camera.AspectRatio;
import com.meituan.android.edfu.camerainterface.camera.PictureSize;
import com.meituan.android.edfu.cardscanner.CardScanner;
import com.meituan.android.edfu.cardscanner.constants.ResultMessages;
import com.meituan.android.edfu.cardscanner.detector.Detector;
import com.meituan.android.edfu.cardscanner.detector.FrameDetector;
import com.meituan.android.edfu.cardscanner.maskview.MaskView;
import com.meituan.android.edfu.cardscanner.recognize.RecognizeResult;
import com.meituan.android.edfu.cardscanner.tools.MonitorReporter;
import com.meituan.android.edfu.cardscanner.upload.Uploader;
import com.meituan.android.edfu.cardscanner.utils.LogUtils2;
import com.meituan.android.edfu.edfucamera.cameraview.EdfuCameraView;

import java.util.HashMap;

/**
 * 用于扫描的 presenter
 *
 * @param <T> maskView 类型，用于区分不同界面的 maskView
 */
public abstract class BaseScannerPresenter<T extends MaskView> implements CardScanView {

    public FragmentActivity activity;

    public EdfuCameraView cameraView;

    public Rect cropRect;

    public Detector detector;

    public String logTag;

    public int detectorMode;

    public T maskView;

    public long startTime;

    public BaseScannerPresenter(FragmentActivity activity,
                                EdfuCameraView cameraView,
                                int detectorMode,
                                long startTime) {
        // Uses the runtime class, so each subclass logs under its own simple name.
        logTag = this.getClass().getSimpleName();
        this.cameraView = cameraView;
        this.activity = activity;
        this.detectorMode = detectorMode;
        this.startTime = startTime;
        detector = new FrameDetector(detectorMode);
        // createUploader runs inside this constructor, before any subclass field initializer or
        // constructor body, so a subclass version must not depend on its own constructor state.
        Uploader uploaderTmp = createUploader();
        uploaderTmp.start();
    }

    public void setMaskView(T maskView) {
        this.maskView = maskView;
    }

    public T getMaskView() {
        return maskView;
    }

    @Override
    public void setFlash(boolean isOn) {
        // Only two view modes are written here, 2 for on and 0 for off; isFlashOn tests for the
        // same 2, so any other mode set directly on the view reads as off.
        cameraView.setFlash(isOn ? 2 : 0);
    }

    @Override
    public boolean isFlashOn() {
        return cameraView.getFlash() == 2;
    }

    @Override
    public void closePage() {
        LogUtils2.logPrefixed(logTag, "close page");
        // The scanner is told about the close, with code 1007 and its message, before the finish
        // is posted.
        CardScanner.getInstance().notifyError(1007, ResultMessages.getMessage(1007));
        activity.runOnUiThread(FinishActivityRunnable.create(activity));
    }

    @Override
    public void setCropRect(@NonNull Rect rect) {
        // Casts to FrameLayout params, so the camera view must sit in a FrameLayout. A rect of
        // (0,100,720,560) makes it 720 wide and 460 tall with a top margin of 100; rect.left is
        // not applied as a margin.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cameraView.getLayoutParams();
        layoutParams.height = rect.bottom - rect.top;
        layoutParams.width = rect.right - rect.left;
        layoutParams.topMargin = rect.top;
        cameraView.setLayoutParams(layoutParams);
        this.cropRect = rect;
    }

    @Override
    public void reportResult(RecognizeResult result) {
        CardScanner.getInstance().notifyResult(result);
        activity.runOnUiThread(FinishActivityTask.create(activity));
    }

    @Override
    public void setZoom(float zoom) {
        cameraView.getCameraController().setZoom(zoom);
    }

    @Override
    public float getZoom() {
        return cameraView.getCameraController().getZoom();
    }

    @Override
    public float getMaxZoom() {
        return cameraView.getCameraController().getMaxZoom();
    }

    @Override
    public void setAspectRatio(int x, int y) {
        cameraView.getCameraController().setAspectRatio(AspectRatio.of(x, y));
    }

    @Override
    public void setPictureSize(@NonNull PictureSize size) {
        cameraView.getCameraController().setPictureSize(size);
    }

    @Override
    public void setPreviewSize(@NonNull PictureSize size) {
        cameraView.setPreviewSize(size);
    }

    public PictureSize getPreviewSize() {
        return cameraView.getPreviewSize();
    }

    @Override
    public void detect(Bitmap bitmap) {
        // Inside the callback the metric is reported before the mask view sees the result, so the
        // reported time includes no mask view work.
        detector.detect(bitmap, (result) -> {
            reportTotalTime(result);
            maskView.onRecognized(result);
        });
    }

    private void reportTotalTime(RecognizeResult result) {
        HashMap<String, String> tags = new HashMap<>();
        // "1" only when the result code is 0; every other code counts as a failure.
        tags.put("SUCCEED", String.valueOf(result.code == 0 ? 1 : 0));
        tags.put("DETECT_CAPABILITY", String.valueOf(CardScanner.getInstance().getRecognizeConfig().getDetectCapability()));
        // Elapsed time runs from the startTime given at construction, so it covers the whole
        // session up to this result, not just one detection.
        MonitorReporter.getInstance().reportValueWithTags("cardscanner_total_time", System.currentTimeMillis() - startTime, tags);
    }
    /**
     * create uploader in subclass
     */
    public abstract Uploader<?> createUploader();

    public void reset() {
        // createUploader here must return the instance started in the constructor; a subclass that
        // builds a fresh one each time would stop a different uploader.
        detector.reset();
        Uploader uploaderTmp = createUploader();
        uploaderTmp.stop();
    }
}
