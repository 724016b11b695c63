/*
 * Declares a single callback that receives a Drawable and a boolean state flag.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface DrawableStateListener {
    void onDrawableStateChanged(Drawable drawable, boolean state);
}
