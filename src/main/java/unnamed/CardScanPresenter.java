/*
 * Abstract presenter for a card-scanning camera page. It forwards zoom, aspect-ratio, flash and
 * size requests to an EdfuCameraView and its controller, and resizes that view to a given
 * rectangle. It hands bitmaps to a CardRecognizer built in the constructor. Each recognition
 * result is first reported with the time elapsed since startTime, then passed to the listener
 * attached through attachView or setListener. Closing the page or getting a final result notifies
 * the CardScanner singleton and finishes the activity on the UI thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.meituan.android.edfu.camerainterface.camera.AspectRatio;
import com.meituan.android.edfu.camerainterface.camera.PictureSize;
import com.meituan.android.edfu.cardscanner.recognize.RecognizeCallback;
import com.meituan.android.edfu.cardscanner.recognize.RecognizeResult;
import com.meituan.android.edfu.edfucamera.cameraview.EdfuCameraView;

import java.util.HashMap;

public abstract class CardScanPresenter<T extends DealDetailView> implements ScanView {
    public EdfuCameraView cameraView;
    public int mode;
    public String tag;
    /**
     * Start of the scan in milliseconds; reportScanResult measures total time from it with
     * System.currentTimeMillis.
     */
    public long startTime;
    public CardRecognizer recognizer;
    public FragmentActivity activity;
    /**
     * Last rectangle given to updateCameraViewRect; null until that method is called.
     */
    public Rect frameRect;
    public T listener;

    public void reportScanResult(RecognizeResult result) {
        HashMap<String, String> param = new HashMap<>();
        // A result code of 0 is recorded as 1 (success), and any other code as 0.
        param.put("SUCCEED", String.valueOf(result.code == 0 ? 1 : 0));
        param.put("DETECT_CAPABILITY", String.valueOf(CardScanner.getInstance().getConfig().isReady()));
        CardScannerReporter.getInstance().reportValueWithTags("cardscanner_total_time", System.currentTimeMillis() - startTime, param);
    }

    public CardScanPresenter(FragmentActivity activity, EdfuCameraView cameraView, int mode, long startTime) {
        // Runtime subclass name, so log lines name the concrete presenter rather than this
        // abstract class.
        tag = getClass().getSimpleName();
        this.cameraView = cameraView;
        this.activity = activity;
        this.mode = mode;
        this.startTime = startTime;
        recognizer = new InspectProcessor(mode);
    }

    @Override
    public void setZoom(float percent) {
        cameraView.getCameraController().setZoom(percent);
    }

    @Override
    public float getZoomLevel() {
        return cameraView.getCameraController().getZoom();
    }

    @Override
    public void setAspectRatio(int x, int y) {
        cameraView.getCameraController().trySetAspectRatio(AspectRatio.g(x, y));
    }

    // Flash mode 2 means on, 0 means off
    @Override
    public void setFlashOn(boolean open) {
        cameraView.setFlash(open ? 2 : 0);
    }

    @Override
    public boolean isFlashOn() {
        // Any flash mode other than 2 reads as off here.
        return cameraView.getFlash() == 2;
    }

    @Override
    public void setPreviewSize(@NonNull PictureSize size) {
        // The size is also stored in the static PreviewConfig.previewSize, which is shared beyond
        // this presenter instance.
        PreviewConfig.previewSize = size;
        cameraView.setPreviewSize(size);
    }

    @Override
    public void setPictureSize(@NonNull PictureSize size) {
        cameraView.getCameraController().setPictureSize(size);
    }

    @Override
    public void updateCameraViewRect(@NonNull Rect rect) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cameraView.getLayoutParams();
        // Example: rect (0, 100, 720, 1100) gives a 720 by 1000 view with a 100 pixel top margin;
        // rect.left only feeds the width and sets no margin.
        layoutParams.height = rect.bottom - rect.top;
        layoutParams.width = rect.right - rect.left;
        layoutParams.topMargin = rect.top;
        cameraView.setLayoutParams(layoutParams);
        frameRect = rect;
    }

    @Override
    public void closePage() {
        LogUtils4.logInfo(tag, "close page");
        // notifyError(1007) is sent before the finish is posted; runOnUiThread lets closePage be
        // called from any thread.
        CardScanner.getInstance().notifyError(1007,
                ErrorMessageTable.getErrorMessage(1007));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }

    @Override
    public void onRecognized(RecognizeResult result) {
        // The result goes to CardScanner before the finish is posted, so it is delivered even
        // though the page then closes.
        CardScanner.getInstance().notifyResult(result);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }

    @Override
    public void recognize(Bitmap bitmap) {
        recognizer.recognize(bitmap, new RecognizeCallback() {
            @Override
            public void onRecognize(RecognizeResult result) {
                // Timing is reported before the result is forwarded; listener must already be set
                // by then, or this throws a NullPointerException.
                reportScanResult(result);
                listener.onRecognizeResult(result);
            }
        });
    }

    @Override
    public float getMaxZoom() {
        return cameraView.getCameraController().getMaxZoom();
    }

    public T getListener() {
        return listener;
    }

    public void setListener(T listener) {
        this.listener = listener;
    }

    /**
     * Gives this presenter the mask page it drives; results and keys go to that page.
     */
    @SuppressWarnings("unchecked")
    public void attachView(DealDetailView view) {
        // The cast is unchecked because of erasure, so a view of the wrong type only fails where T
        // is used.
        setListener((T) view);
    }

    public void release() {
        // Only the recognizer is released; the camera view is not touched here.
        recognizer.release();
    }
}
