package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Finds the activity behind a view's context (views inside wrappers such as a themed context),
 * and tells whether a context may still be used.
 */
public final class ContextUtils {
    private ContextUtils() {
    }

    /** The activity the context wraps, or null when it wraps none. */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The activity the context wraps, or the context itself when it wraps none. */
    public static Context unwrap(Context context) {
        Activity activity = getActivity(context);
        return activity != null ? activity : context;
    }

    /** True for no context, or one whose activity is finishing or destroyed. */
    public static boolean isContextInvalid(Context context) {
        return com.sankuai.merchant.platform.base.util.ContextUtils.isFinishing(context);
    }

    public static boolean isValid(Context context) {
        return !isContextInvalid(context);
    }
}
