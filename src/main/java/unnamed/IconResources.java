package unnamed;

import android.graphics.Typeface;
import android.support.annotation.DrawableRes;

/**
 * Supplies drawable resource ids and a typeface looked up by family name.
 */
public interface IconResources {

    /**
     * Returns the icon's resource id.
     *
     * @return icon drawable resId
     */
    @DrawableRes int getIconResId();

    @DrawableRes int getFallbackIconResId();

    Typeface getTypeface(String family);
}
