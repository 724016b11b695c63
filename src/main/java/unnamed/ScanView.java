package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.NonNull;

import com.meituan.android.edfu.camerainterface.camera.PictureSize;
import com.meituan.android.edfu.cardscanner.recognize.RecognizeResult;

/**
 * What a card scanner mask page asks of its presenter: camera zoom, flash and sizes, the crop
 * rect, recognition of a picture, and closing the page.
 */
public interface ScanView {

    void setZoom(float percent);

    float getZoomLevel();

    float getMaxZoom();

    void setAspectRatio(int x, int y);

    void setFlashOn(boolean open);

    boolean isFlashOn();

    void setPreviewSize(@NonNull PictureSize size);

    void setPictureSize(@NonNull PictureSize size);

    void updateCameraViewRect(@NonNull Rect rect);

    void recognize(Bitmap bitmap);

    void onRecognized(RecognizeResult result);

    void closePage();
}
