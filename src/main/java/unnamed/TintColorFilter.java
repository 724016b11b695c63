/*
 * Color filter that paints one color over drawn pixels with SRC_ATOP, keeping each pixel's alpha.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.annotation.ColorInt;

public class TintColorFilter extends PorterDuffColorFilter {
	public TintColorFilter(@ColorInt int color) {
		super(color, PorterDuff.Mode.SRC_ATOP);
	}
}
