package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.content.res.AppCompatResources;

/**
 * Loads colour state lists and drawables by resource id the way AppCompat does, so vector
 * drawables and themed colour lists resolve on every API level. Returns null when the id cannot
 * be loaded.
 */
public final class ColorCompatHelper {

    private ColorCompatHelper() {
    }

    @Nullable
    public static ColorStateList getColorStateList(Context context, int resId) {
        try {
            return AppCompatResources.getColorStateList(context, resId);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Nullable
    public static Drawable getDrawable(Context context, @DrawableRes int resId) {
        try {
            return AppCompatResources.getDrawable(context, resId);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
