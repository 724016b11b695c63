package unnamed;

import android.content.Context;

/**
 * Dp to pixels for the screens that import it under this name: with a context, as
 * {@link DensityUtils3} does, or with the app's display ({@link UiUtils2#dipToPx}).
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils3.dpToPx(context, dp);
    }

    public static int dipToPx(float dp) {
        return UiUtils2.dipToPx(dp);
    }
}
