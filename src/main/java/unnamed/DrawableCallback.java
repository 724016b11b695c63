package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Handed a drawable, e.g. to apply recorded properties to it (see DrawableUtils3.notifyDrawable).
 */
public interface DrawableCallback {
    void onDrawable(Drawable drawable);
}
