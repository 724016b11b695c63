/*
 * Fixes the callback's result type to Bitmap, leaving the callback methods for subclasses to
 * implement.
 */
package unnamed;

import android.graphics.Bitmap;

abstract class BitmapCallback4 implements NetworkCallback4<Bitmap> {

}
