/*
 * Declares one operation that turns an image descriptor into a decoded Bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapProvider2 {
    Bitmap decodeBitmap(ImageDescriptor descriptor);
}
