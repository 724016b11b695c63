package unnamed;

import android.graphics.Bitmap;

/**
 * Told how a payment image load into a target ended: the loaded bitmap, or that it failed.
 */
public interface ImageLoadCallback {
    void onBitmapLoaded(Bitmap bitmap);

    void onLoadFailed();
}
