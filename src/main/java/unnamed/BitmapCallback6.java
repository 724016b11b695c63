/*
 * Callback contract that receives a Bitmap once it is ready.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapCallback6 {
    void onBitmapReady(Bitmap bitmap);
}
