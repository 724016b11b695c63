package unnamed;

import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.view.View;

/**
 * Reads values of the theme a view is shown with.
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    /** The colour the view's theme gives the attribute, or 0 when the theme does not set it. */
    public static int resolveColor(View view, @AttrRes int attr) {
        TypedArray a = view.getContext().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }
}
