/*
 * Declares creating a bitmap of a given size and config, and recycling one.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapPool2 {
    Bitmap createBitmap(int width, int height, Bitmap.Config config);
    void recycleBitmap(Bitmap bitmap);
}
