package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Supplies spacing, dividers, drawables, padding, scale and bounds for one item, each looked up by
 * item position.
 */
public interface ItemDecorationProvider {
    float getSpacingAt(int position);

    boolean hasDivider(int position);
    boolean isDecorated(int position);

    Drawable getStartDrawable(int position);

    Drawable getEndDrawable(int position);

    Drawable getTopDrawable(int position);

    /** Whether the top drawable sits above the item, in space reserved for it, rather than over it. */
    boolean isTopOverlay(int position);

    Drawable getBottomDrawable(int position);

    Rect getPaddingRect(int position);

    DisplayNode getItemInfo(int position);

    float getScaleAt(int position);

    Rect getBoundsAt(int position);
}
