package unnamed;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * A loaded drawable whose content is read as a Bitmap through getBitmap.
 */
public abstract class BitmapProvider extends AnimatedDrawableBase {

    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract Bitmap getBitmap();
}
