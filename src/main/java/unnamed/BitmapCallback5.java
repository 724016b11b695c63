/*
 * Callback that receives a bitmap along with the URL it came from.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapCallback5 {
    void onBitmap(Bitmap bitmap, String originUrl);
}
