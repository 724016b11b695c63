/*
 * Receives a processed bitmap with its bytes, or the error instead.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapCallback3 {

    void onBitmapReady(Bitmap processedBitmap, byte[] processedBitmapBytes);

    void onError(Throwable e);
}
