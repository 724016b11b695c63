package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Supplies the card backgrounds, spaces and dividers of a node drawn outside the adapter's
 * numbering, looked up by the node itself.
 */
public interface CardDrawableProvider {
    Drawable getTopBackground(DisplayNode node);

    float getTopSpace(DisplayNode node);

    Drawable getBottomBackground(DisplayNode node);

    float getBottomSpace(DisplayNode node);

    Drawable getTopDivider(DisplayNode node);

    Drawable getBottomDivider(DisplayNode node);
}
