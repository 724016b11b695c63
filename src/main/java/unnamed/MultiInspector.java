package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.NonNull;

import com.meituan.android.edfu.cardscanner.inspect.multiinspect.AlgorithmConfig;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.LocalAlgorithm;
import com.meituan.android.edfu.cardscanner.recognize.RecognizeResult;

import java.util.List;

/**
 * Scan view that runs a list of local algorithms on a bitmap and reports to the given subscriber.
 */
public interface MultiInspector extends ScanView {

    void setObserver(BitmapCallback3 callback);

    void setCallback(InspectCallback callback);

    /**
     * inspectors and subscriber are marked non-null; configs carries no such mark.
     */
    void inspect(Bitmap bitmap, @NonNull List<LocalAlgorithm> inspectors, List<AlgorithmConfig> configs, @NonNull unnamed.InspectCallback subscriber);

    /**
     * The camera's zoom as a ratio: 1 is no zoom, up to getMaxZoomRatio.
     */
    float getMaxZoomRatio();

    float getMinZoomRatio();

    void setZoomRatio(float ratio);

    float getMinZoom();

    /**
     * The crop rect of the page, the part of the screen that the camera view takes.
     */
    void setPreviewRect(Rect rect);

    /**
     * True after a picture was taken, while the camera preview stands still.
     */
    boolean isPending();

    void setPending(boolean pending);

    void resumePreview(boolean start);

    /**
     * Recognises a picture that the page shows while it waits; the result comes back through the
     * page's onRecognizeResult and then handleRecognizeResult.
     */
    void setPreviewBitmap(Bitmap bitmap);

    void handleRecognizeResult(RecognizeResult result);

    /**
     * Hands the result to the scanner and closes the page.
     */
    void deliverResult(RecognizeResult result);

    void finishWithResult(RecognizeResult result);

    void finishWithImage(Bitmap bitmap);

    interface InspectCallback {

        void onSuccess(Bitmap bitmap);

        void onError(Throwable e);
    }
}
