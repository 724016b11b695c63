/*
 * Supplies a primary and a secondary Drawable, each for a given color int.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface DrawableProvider3 {
    Drawable getPrimaryDrawable(int color);
    Drawable getSecondaryDrawable(int color);
}
