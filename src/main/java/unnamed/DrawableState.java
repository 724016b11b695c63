package unnamed;

import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

/**
 * The alpha, color filter, dither and bitmap filtering set on a wrapping drawable, kept so they can
 * be applied again to each drawable it wraps. A value never set is not applied.
 */
public class DrawableState implements DrawableCallback {
    private static final int UNSET = -1;

    private int alpha = UNSET;
    private boolean colorFilterSet;
    private ColorFilter colorFilter;
    private int dither = UNSET;
    private int filterBitmap = UNSET;

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        this.colorFilterSet = true;
    }

    public void setDither(boolean dither) {
        this.dither = dither ? 1 : 0;
    }

    public void setFilterBitmap(boolean filterBitmap) {
        this.filterBitmap = filterBitmap ? 1 : 0;
    }

    @Override
    public void onDrawable(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        if (this.alpha != UNSET) {
            drawable.setAlpha(this.alpha);
        }
        if (this.colorFilterSet) {
            drawable.setColorFilter(this.colorFilter);
        }
        if (this.dither != UNSET) {
            drawable.setDither(this.dither != 0);
        }
        if (this.filterBitmap != UNSET) {
            drawable.setFilterBitmap(this.filterBitmap != 0);
        }
    }
}
