/*
 * Presenter for plain MaskView screens that adds inspection by local algorithms and single-picture
 * capture. During construction the base class starts a PhotoUploader built from the scanner's
 * recognize config, and then the configured torch mode is mapped and applied to the camera.
 * inspect runs the detector's inspection, hands the result to the caller, records a count metric
 * and passes the bitmap and result to that same uploader. captureImage and setDetectListener each
 * install a picture-taken listener on the controller and then take one picture.
 */
package com.meituan.android.edfu.cardscanner.presenter;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.edfu.cardscanner.CardScanner;
import com.meituan.android.edfu.cardscanner.detector.DetectListener;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.AlgorithmConfig;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.InspectCallback;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.LocalAlgorithm;
import com.meituan.android.edfu.cardscanner.maskview.MaskView;
import com.meituan.android.edfu.cardscanner.tools.MonitorReporter;
import com.meituan.android.edfu.cardscanner.upload.PhotoUploader;
import com.meituan.android.edfu.cardscanner.upload.Uploader;
import com.meituan.android.edfu.edfucamera.cameraview.EdfuCameraView;

import java.util.HashMap;
import java.util.List;

public final class DefaultCardScanPresenter extends BaseScannerPresenter<MaskView> implements MultiInspectPresenter {

    /**
     * Assigned by createUploader while the base constructor runs; because this field has no
     * initializer, that value is kept once subclass construction continues.
     */
    public Uploader<Bitmap> uploader;

    public DefaultCardScanPresenter(FragmentActivity activity, EdfuCameraView cameraView, int detectorMode, long startTime) {
        super(activity, cameraView, detectorMode, startTime);
        initFlash();
    }


    @Override
    public Uploader<?> createUploader() {
        // The null check makes later calls, including the one from reset, return the uploader that
        // was started rather than a new one.
        if (uploader == null) {
            uploader = new PhotoUploader(CardScanner.getInstance().getRecognizeConfig());
        }
        return uploader;
    }

    /**
     * 初始化闪光灯
     */
    private void initFlash() {
        int torchMode = CardScanner.getInstance().getRecognizeConfig().getTorchMode();
        torchMode = mapFlashMode(torchMode);
        cameraView.setFlash(torchMode);
    }

    /**
     * 将 api 中的闪光灯模式转换为相机内部的闪光灯模式
     */
    private int mapFlashMode(int torchMode) {
        int flashMode;
        // Maps the config value to a camera mode: 1 stays 1, 2 becomes 3, and 3 or any other value
        // becomes 0.
        switch (torchMode) {
            case 1:
                flashMode = 1;
                break;
            case 2:
                flashMode = 3;
                break;
            case 3:
            default:
                flashMode = 0;
                break;
        }
        return flashMode;
    }

    @Override
    public void inspect(Bitmap bitmap, @NonNull List<LocalAlgorithm> algorithms, List<AlgorithmConfig> configs, @NonNull InspectCallback callback) {
        // Inside the callback the caller gets the result first, then the metric is sent, then the
        // original bitmap and result go to the uploader.
        detector.inspect(bitmap, null, algorithms, configs, (result) -> {
            callback.onResult(result);
            HashMap<String, String> tags = new HashMap<>();
            tags.put("SUCCEED", String.valueOf(result.code == 0 ? 1 : 0));
            tags.put("MODE", String.valueOf(1));
            // A count event recorded with value 0; success is carried only by the SUCCEED tag, and
            // MODE is always 1 on this path.
            MonitorReporter.getInstance().reportValueWithTags("cardscanner_inspect_count", 0, tags);
            uploader.onResult(bitmap, result);
        });
    }

    @Override
    public void captureImage(MultiInspectPresenter.ImageCallback callback) {
        // The listener is installed before takePicture so that this picture reaches it. With a
        // null callback the picture is dropped, and a null bitmap becomes an IllegalStateException
        // passed to onError.
        cameraView.getCameraController().setOnPictureTakenListener((meta, camera, bitmap) -> {
            if (callback != null) {
                if (bitmap != null) {
                    callback.onImage(bitmap);
                } else {
                    callback.onError(new IllegalStateException("bitmap is null"));
                }
            }
        });
        cameraView.getCameraController().takePicture();
    }

    @Override
    public void setDetectListener(DetectListener listener) {
        // Same capture pattern as captureImage, but the picture info is passed along with the
        // bitmap to onCaptured.
        cameraView.getCameraController().setOnPictureTakenListener((info, camera, bitmap) -> {
            if (listener != null) {
                if (bitmap != null) {
                    listener.onCaptured(bitmap, info);
                } else {
                    listener.onError(new IllegalStateException("bitmap is null"));
                }
            }
        });
        cameraView.getCameraController().takePicture();
    }
}
