package unnamed;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * A LoadedResource whose content is read as a Bitmap through getBitmap.
 */
public abstract class BitmapProvider extends LoadedResource{

    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract Bitmap getBitmap();
}
