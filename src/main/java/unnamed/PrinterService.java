package unnamed;

import android.graphics.Rect;
import android.support.annotation.NonNull;

import com.meituan.android.edfu.edfucamera.argorithm.RawImage;

/**
 * The code scanner a camera preview feeds: each preview frame goes to onFrame while it runs;
 * start, stop and release control it.
 */
public interface PrinterService {
    void onFrame(@NonNull byte[] data, int width, int height, boolean auto, Rect rect, RawImage rawImage);

    void start();

    void stop();

    boolean isRunning();

    void release();
}
