package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * Tinting helpers over DrawableCompat: a tinted copy of a drawable, or a tint list on a wrapped
 * one.
 */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    public static Drawable wrap(Drawable drawable) {
        return drawable == null ? null : DrawableCompat.wrap(drawable);
    }

    public static void setTintList(Drawable drawable, ColorStateList tint) {
        if (drawable != null) {
            DrawableCompat.setTintList(drawable, tint);
        }
    }

    /**
     * A mutated, wrapped copy of the drawable tinted with the colour in the given mode; null for
     * a null drawable.
     */
    public static Drawable tintDrawable(Drawable drawable, int color, PorterDuff.Mode mode) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        DrawableCompat.setTintMode(wrapped, mode);
        return wrapped;
    }
}
