/*
 * Declares one step that takes a bitmap and returns a processed bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapProcessor {
    Bitmap process(Bitmap bitmap);
}
