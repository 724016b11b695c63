/*
 * Shared base for card-scanner presenters. It stores the camera view, activity, detect mode and
 * start time, creates a CardDetectorProcessor, and forwards detect and recognize requests to that
 * processor. A recognition started by recognize(Bitmap) comes back through a
 * RecognizeResultListener to handleResult, which logs the result, reports timing and hands the
 * result to the mask view. startDetector must run before any detect, recognize or stopDetector
 * call, and a subclass must set maskView before a result arrives, because both fields start null.
 * Preview layout, zoom and flash calls go straight to the EdfuCameraView.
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
import com.meituan.android.edfu.cardscanner.detector.CardDetectorProcessor;
import com.meituan.android.edfu.cardscanner.detector.MultiInspectListener;
import com.meituan.android.edfu.cardscanner.inspect.InspectConfig;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.LocalAlgorithm;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.MultiInspectCallback;
import com.meituan.android.edfu.cardscanner.maskview.MaskView;
import com.meituan.android.edfu.cardscanner.model.ModelAndLibraryLoadListener;
import com.meituan.android.edfu.cardscanner.recognize.RecognizeResult;
import com.meituan.android.edfu.cardscanner.tools.MonitorReporter;
import com.meituan.android.edfu.cardscanner.utils.LogUtils2;
import com.meituan.android.edfu.edfucamera.cameraview.EdfuCameraView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;

public abstract class AbstractCardScannerPresenter implements ModelAndLibraryLoadListener, ScannerController {

    /**
     * When PatchProxy.isSupport returns true for a method, the call goes to
     * PatchProxy.accessDispatch and the method's own body is skipped. Value-returning methods cast
     * the dispatch result and return it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected EdfuCameraView cameraView;
    protected FragmentActivity activity;
    /**
     * Passed unchanged to CardDetectorProcessor in startDetector.
     */
    protected int detectMode;
    /**
     * Set by subclasses, as in CameraCardScannerPresenter.setMaskView. handleResult calls it
     * without a null check, so it must be non-null before the first recognition result.
     */
    protected MaskView maskView;
    /**
     * Null until startDetector runs. Each startDetector call replaces it without calling onFinish
     * on the earlier processor.
     */
    protected MultiInspectListener detector;
    /**
     * Simple name of the runtime subclass, used as the log prefix.
     */
    protected String tag;
    /**
     * Millisecond baseline for the elapsed times that finishWithResult and reportTotalTime report.
     * Both subtract it from System.currentTimeMillis(), so it must come from the same clock.
     */
    protected long startTime;

    public AbstractCardScannerPresenter(FragmentActivity activity, EdfuCameraView cameraView, int detectMode, long startTime) {
        if (PatchProxy.isSupport(new Object[]{activity, cameraView, new Integer(detectMode), new Long(startTime)}, this, changeQuickRedirect, false, "c5d512aadfe744049dc79728d5ca4456", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, cameraView, new Integer(detectMode), new Long(startTime)}, this, changeQuickRedirect, false, "c5d512aadfe744049dc79728d5ca4456");
            return;
        }
        tag = getClass().getSimpleName();
        this.cameraView = cameraView;
        this.activity = activity;
        this.detectMode = detectMode;
        this.startTime = startTime;
    }

    public void startDetector() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ca127ffb1f8491ccad4bcdb9fcfb5e52", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ca127ffb1f8491ccad4bcdb9fcfb5e52");
            return;
        }
        detector = new CardDetectorProcessor(detectMode, this);
        detector.onStart();
    }

    public void setFlash(boolean on) {
        if (PatchProxy.isSupport(new Object[]{new Byte(on ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c5865d1d85483d8420814050c19eac4c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(on ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c5865d1d85483d8420814050c19eac4c");
            return;
        }
        // On becomes camera flash value 2 and off becomes 0. isFlashOn in
        // CameraCardScannerPresenter treats only 2 as on.
        cameraView.setFlash(on ? 2 : 0);
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bfcd009ca33126766ef45bdd9ba249fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bfcd009ca33126766ef45bdd9ba249fb");
            return;
        }
        // Reports code 1007 with its ResultMessages text before closing the activity.
        // finishWithResult is the path that delivers a RecognizeResult instead.
        CardScanner.getInstance().notifyError(1007, ResultMessages.getMessage(1007));
        activity.finish();
    }

    public void detect(InspectConfig config, @NonNull List<LocalAlgorithm> algorithms, List<Object> options, @NonNull MultiInspectCallback callback) {
        if (PatchProxy.isSupport(new Object[]{config, algorithms, options, callback}, this, changeQuickRedirect, false, "561de46c2ba06533a998da5610aef586", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config, algorithms, options, callback}, this, changeQuickRedirect, false, "561de46c2ba06533a998da5610aef586");
            return;
        }
        // Takes the first argument and the crop region from the config. The bitmap overload of
        // recognize passes its bitmap in that same first position with a null crop.
        detector.inspect(config.detector, config.cropBox, algorithms, options, callback);
    }

    @Override
    public void recognize(Bitmap bitmap, @NonNull List<LocalAlgorithm> algorithms, List<Object> options, @NonNull MultiInspectCallback callback) {
        if (PatchProxy.isSupport(new Object[]{bitmap, algorithms, options, callback}, this, changeQuickRedirect, false, "61e0fe970c53519446fcb10462978769", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bitmap, algorithms, options, callback}, this, changeQuickRedirect, false, "61e0fe970c53519446fcb10462978769");
            return;
        }
        detector.inspect(bitmap, null, algorithms, options, callback);
    }

    @Override
    public void recognize(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "96ea8ce6ac9463a7d1ce5c5f8d5a4dbc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "96ea8ce6ac9463a7d1ce5c5f8d5a4dbc");
            return;
        }
        // A new listener is created per call, and it routes the result back to this presenter's
        // handleResult.
        detector.recognize(bitmap, new RecognizeResultListener(this));
    }

    /**
     * Final, so every subclass runs the same sequence: log the result, report the elapsed time
     * with a success flag, then update the mask view.
     */
    public final void handleResult(RecognizeResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "392febc7f4818771a490e9b1d51d3f69", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "392febc7f4818771a490e9b1d51d3f69");
            return;
        }
        LogUtils2.logPrefixed(tag, result.toString());
        reportTotalTime(result);
        maskView.onRecognized(result);
    }

    @Override
    public void setPreviewRect(@NonNull Rect rect) {
        if (PatchProxy.isSupport(new Object[]{rect}, this, changeQuickRedirect, false, "7c7e48ce9cd8814362b5640ef0dcd20e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rect}, this, changeQuickRedirect, false, "7c7e48ce9cd8814362b5640ef0dcd20e");
            return;
        }
        // The cast requires the camera view's parent to give it FrameLayout.LayoutParams; any
        // other type throws ClassCastException. Example: rect (0, 200, 1080, 1640) yields a
        // 1080x1440 view placed 200 px from the top.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cameraView.getLayoutParams();
        layoutParams.height = rect.bottom - rect.top;
        layoutParams.width = rect.right - rect.left;
        layoutParams.topMargin = rect.top;
        layoutParams.leftMargin = rect.left;
        cameraView.setLayoutParams(layoutParams);
        // The preview size and aspect ratio come from the same width and height, so the camera
        // output follows the resized view. With the example above, 1440/1080 = 1.333, which
        // selects 4:3.
        PictureSize size = new PictureSize(rect.right - rect.left, rect.bottom - rect.top);
        cameraView.setPreviewSize(size);
        cameraView.setAspectRatio(chooseAspectRatio(size));
    }

    @Override
    public void finishWithResult(RecognizeResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "2e5e50641e037bd4e11b847960a3b4b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "2e5e50641e037bd4e11b847960a3b4b3");
            return;
        }
        // Delivers the result first, then closes the activity, then reports the elapsed time under
        // edfucardscanner_bill_success.
        CardScanner.getInstance().notifyResult(result);
        activity.finish();
        MonitorReporter.getInstance().reportValue("edfucardscanner_bill_success", System.currentTimeMillis() - startTime);
    }

    @Override
    public void setZoom(float zoom) {
        if (PatchProxy.isSupport(new Object[]{new Float(zoom)}, this, changeQuickRedirect, false, "79e862820ecdb42951be805c6aae7b8e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Float(zoom)}, this, changeQuickRedirect, false, "79e862820ecdb42951be805c6aae7b8e");
            return;
        }
        // The value is passed through without clamping. Callers should keep it within getMinZoom
        // and getMaxZoom.
        cameraView.getCameraController().setZoom(zoom);
    }

    @Override
    public float getMinZoom() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c450608b48a2b5efad3292a5f3438179", 4611686018427387904L)) {
            return (Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c450608b48a2b5efad3292a5f3438179");
        }
        return cameraView.getCameraController().getMinZoom();
    }

    @Override
    public float getMaxZoom() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "88763737db6d10fde34c9d1e7a5f40fd", 4611686018427387904L)) {
            return (Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "88763737db6d10fde34c9d1e7a5f40fd");
        }
        return cameraView.getCameraController().getMaxZoom();
    }

    /**
     * Nothing happens when loading starts. Only completion is logged, in onModelAndLibraryLoad.
     */
    @Override
    public void onStartLoadModelAndLibrary() {
    }

    @Override
    public void onModelAndLibraryLoad(boolean success) {
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4658e673ce02adcd26fde5a9656555c6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4658e673ce02adcd26fde5a9656555c6");
            return;
        }
        LogUtils2.logPrefixed(tag, "model and library load " + (success ? "SUCCESS" : "FAILED"));
    }

    public void stopDetector() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "623a0eee400820fce73883760e2fcedf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "623a0eee400820fce73883760e2fcedf");
        } else {
            // Ends the processor created by startDetector. Called before startDetector, it throws
            // NullPointerException because detector is still null.
            detector.onFinish();
        }
    }

    public void reportTotalTime(RecognizeResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "4256b4a57b74df42f5126385aca82e10", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "4256b4a57b74df42f5126385aca82e10");
            return;
        }
        HashMap<String, String> tags = new HashMap<>();
        // SUCCEED is "1" only for result code 0, so a result with code 3 is tagged "0". The
        // elapsed time is measured from startTime to the moment of this call.
        tags.put("SUCCEED", String.valueOf(result.code == 0 ? 1 : 0));
        // The capability is read from the global recognize config at report time, not when the
        // presenter was built.
        tags.put("DETECT_CAPABILITY", String.valueOf(CardScanner.getInstance().getRecognizeConfig().getDetectCapability()));
        MonitorReporter.getInstance().reportValueWithTags("cardscanner_total_time", System.currentTimeMillis() - startTime, tags);
    }

    private AspectRatio chooseAspectRatio(PictureSize size) {
        if (PatchProxy.isSupport(new Object[]{size}, this, changeQuickRedirect, false, "df1f6ebb4852e29f895cb4dab99637e6", 4611686018427387904L)) {
            return (AspectRatio) PatchProxy.accessDispatch(new Object[]{size}, this, changeQuickRedirect, false, "df1f6ebb4852e29f895cb4dab99637e6");
        }
        // Height divided by width, computed in float and then widened to double. A 1080-wide,
        // 1920-tall preview gives 1.7778.
        double aspectRatio = size.getHeight() * 1.0f / size.getWidth();
        // Picks whichever of 16/9 and 4/3 is nearer, so the split lies at about 1.5556 and an
        // exact tie goes to 4:3. A zero width gives an infinite or NaN ratio; the comparison is
        // then false, so that case also falls to 4:3.
        if (Math.abs(aspectRatio - 1.7777777777777777) < Math.abs(aspectRatio - 1.3333333333333333)) {
            return AspectRatio.of(16, 9);
        } else {
            return AspectRatio.of(4, 3);
        }
    }
}
