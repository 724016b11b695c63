/*
 * Callback delivering a bitmap together with an accompanying result string.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapCallback2 {
    void onBitmapReady(Bitmap bitmap, String result);
}
