package unnamed;

import android.graphics.Bitmap;

/**
 * Told how an ImageLoadTask ended: exactly one of these is called, on the main thread.
 */
public interface BitmapLoadCallback {
    void onBitmapLoaded(Bitmap bitmap);

    void onLoadFailed(Exception exception);
}
