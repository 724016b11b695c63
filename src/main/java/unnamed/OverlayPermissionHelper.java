package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Whether the app may draw over other apps (the ditto float window needs it).
 */
public final class OverlayPermissionHelper {

    private OverlayPermissionHelper() {
    }

    public static boolean canDrawOverlays() {
        Context context = DttEnv.getInstance().context;
        if (context == null) {
            return false;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
