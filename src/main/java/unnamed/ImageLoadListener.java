package unnamed;

import android.graphics.Bitmap;

/**
 * Hears one image load: its start, the loaded bitmap, or its failure.
 */
public interface ImageLoadListener {

    void onImageLoadStart();

    void onImageLoadSuccess(Bitmap bitmap);

    void onImageLoadFailed();
}
