package unnamed;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RestrictTo;
import android.view.PointerIcon;

/**
 * Holds a platform pointer icon where the platform supports one.
 */
public final class PointerIconCompat {

    private Object platformIcon;

    private PointerIconCompat(Object platformIcon) {
        this.platformIcon = platformIcon;
    }

    /**
     * Gets a system icon by type.
     *
     * @param context {@link Context}
     * @param type    system icon type.
     * @return PointerIconCompat that holds specified icon.
     */
    public static PointerIconCompat getSystemIcon(Context context, int type) {
        // Pointer icons exist only from API 24 (N). On older releases the wrapper holds null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return new PointerIconCompat(PointerIcon.getSystemIcon(context, type));
        } else {
            return new PointerIconCompat(null);
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public Object getPlatformIcon() {
        // Returns a PointerIcon on API 24 and later and null below it, so callers must check for
        // null.
        return this.platformIcon;
    }
}
