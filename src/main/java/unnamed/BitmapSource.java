/*
 * Abstract animated drawable whose subclasses expose their content through getBitmap.
 */
package unnamed;

import android.graphics.Bitmap;

public abstract class BitmapSource extends AnimatedDrawableBase
{
    public abstract Bitmap getBitmap();
}
