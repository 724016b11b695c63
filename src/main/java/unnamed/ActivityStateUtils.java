package unnamed;

import android.app.Activity;

/**
 * Whether a screen is gone: a null, finishing or destroyed Activity cannot be touched any more.
 */
public class ActivityStateUtils {

    public static boolean isUnavailable(Activity activity) {
        return ActivityUtils5.isInvalid(activity);
    }
}
