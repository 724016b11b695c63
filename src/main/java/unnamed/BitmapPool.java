/*
 * Contract for a pool that creates, hands out, takes back, trims and empties reusable bitmaps.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapPool {
    Bitmap createBitmap(int width, int height, Bitmap.Config config);

    Bitmap getBitmap(int width, int height, Bitmap.Config config);

    boolean offerBitmap(Bitmap bitmap);

    void trimMemory(int level);

    void clear();
}
