package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.edfu.camerainterface.camera.PictureSize;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.AlgorithmConfig;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.LocalAlgorithm;
import com.meituan.android.edfu.cardscanner.recognize.RecognizeResult;
import com.meituan.android.edfu.edfucamera.cameraview.EdfuCameraView;

import java.util.List;

/**
 * Camera-mode presenter of the card scanner: the mask page takes a picture through it (setCallback
 * asks the camera for one), has pictures inspected by local algorithms or recognised, and zooms
 * the camera by ratio.
 */
public class CameraMaskPresenter2 extends CardScanPresenter<DealDetailView> implements MultiInspector {
    public BitmapCallback3 observer;
    public MultiInspector.InspectCallback callback;
    public boolean pending;

    public CameraMaskPresenter2(FragmentActivity activity, EdfuCameraView cameraView, int mode, long startTime) {
        super(activity, cameraView, mode, startTime);
    }

    @Override
    public void setObserver(BitmapCallback3 callback) {
        this.observer = callback;
    }

    /**
     * Takes a picture for the given callback. When the camera is not open the callback hears an
     * error at once.
     */
    @Override
    public void setCallback(MultiInspector.InspectCallback callback) {
        this.callback = callback;
        CameraController controller = cameraView.getCameraController();
        if (!controller.isCameraOpen()) {
            LogUtils4.logInfo(tag, "take picture: camera not open");
            if (callback != null) {
                callback.onError(new IllegalStateException("camera not open"));
            }
            return;
        }
        controller.setPictureCallback(new CameraCallbacks.PictureListener() {
            @Override
            public void onPictureTaken(Object cameraData, PictureSize pictureSize) {
                onPicture(cameraData);
            }
        });
    }

    private void onPicture(Object cameraData) {
        MultiInspector.InspectCallback pictureCallback = this.callback;
        byte[] data = cameraData instanceof byte[] ? (byte[]) cameraData : null;
        Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            Throwable error = new IllegalStateException("no picture data");
            if (observer != null) {
                observer.onError(error);
            }
            if (pictureCallback != null) {
                pictureCallback.onError(error);
            }
            return;
        }
        // Taking a picture stops the camera preview until resumePreview.
        pending = true;
        if (observer != null) {
            observer.onBitmapReady(bitmap, data);
        }
        if (pictureCallback != null) {
            pictureCallback.onSuccess(bitmap);
        }
    }

    @Override
    public void inspect(Bitmap bitmap, @NonNull List<LocalAlgorithm> inspectors, List<AlgorithmConfig> configs, @NonNull unnamed.InspectCallback subscriber) {
        recognizer.inspect(bitmap, frameRect, inspectors, configs, subscriber);
    }

    @Override
    public float getMaxZoomRatio() {
        return cameraView.getCameraController().getMaxZoom();
    }

    @Override
    public float getMinZoomRatio() {
        return 1f;
    }

    @Override
    public void setZoomRatio(float ratio) {
        cameraView.getCameraController().setZoom(ratio);
    }

    @Override
    public float getMinZoom() {
        return getMinZoomRatio();
    }

    @Override
    public void setPreviewRect(Rect rect) {
        updateCameraViewRect(rect);
    }

    @Override
    public boolean isPending() {
        return pending;
    }

    @Override
    public void setPending(boolean pending) {
        this.pending = pending;
    }

    @Override
    public void resumePreview(boolean start) {
        pending = false;
        CameraController controller = cameraView.getCameraController();
        if (start && controller.isCameraOpen() && !controller.isPreviewing()) {
            controller.startPreview();
        }
    }

    @Override
    public void setPreviewBitmap(Bitmap bitmap) {
        recognize(bitmap);
    }

    /**
     * A recognised picture (code 0) goes to the scanner; after a failure the page stays for a
     * retake.
     */
    @Override
    public void handleRecognizeResult(RecognizeResult result) {
        if (result != null && result.code == 0) {
            deliverResult(result);
        }
    }

    @Override
    public void deliverResult(RecognizeResult result) {
        onRecognized(result);
    }

    @Override
    public void finishWithResult(RecognizeResult result) {
        onRecognized(result);
    }

    @Override
    public void finishWithImage(Bitmap bitmap) {
        RecognizeResult result = new RecognizeResult();
        result.image = bitmap;
        onRecognized(result);
    }
}
