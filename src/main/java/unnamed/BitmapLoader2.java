/*
 * Contract for turning a URL string and a host type into a Bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapLoader2 {
    Bitmap loadBitmap(String url, String hostType);
}
