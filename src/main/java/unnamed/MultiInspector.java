package unnamed;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.meituan.android.edfu.cardscanner.inspect.multiinspect.AlgorithmConfig;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.LocalAlgorithm;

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

    interface InspectCallback {

        void onSuccess(Bitmap bitmap);

        void onError(Throwable e);
    }
}
