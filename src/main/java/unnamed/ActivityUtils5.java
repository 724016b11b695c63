package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Whether a screen can still be touched: an Activity that is gone, finishing or destroyed (or a
 * null one) is invalid.
 */
public class ActivityUtils5 {

    public static boolean isInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** For a Context: the Activity it wraps decides; a plain context is valid. */
    public static boolean isInvalid(Context context) {
        if (context == null) {
            return true;
        }
        Activity activity = findActivity(context);
        return activity != null && isInvalid(activity);
    }

    public static boolean isActivityInvalid(Activity activity) {
        return isInvalid(activity);
    }

    public static boolean isActivityInvalid(Context context) {
        return isInvalid(context);
    }

    public static boolean isFinishing(Activity activity) {
        return isInvalid(activity);
    }

    public static boolean isFinishing(Context context) {
        return isInvalid(context);
    }

    public static boolean isUnavailable(Activity activity) {
        return isInvalid(activity);
    }

    public static boolean isActivityDestroyed(Activity activity) {
        return isInvalid(activity);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
