package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Scales a drawable to a given size: a bitmap drawable gets a bitmap of that size; any other
 * drawable is returned as it is, to be drawn within the bounds its caller sets.
 */
public class DrawableResizer {

    public static Drawable resize(Drawable drawable, int width, int height) {
        if (drawable instanceof BitmapDrawable && width > 0 && height > 0) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
                return new BitmapDrawable(Resources.getSystem(), Bitmap.createScaledBitmap(bitmap, width, height, true));
            }
        }
        return drawable;
    }
}
