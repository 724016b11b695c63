/*
 * Static helpers that find the Activity behind a Context, build an identity tag from an object,
 * fetch a ViewTreeObserver and read the application's debuggable flag. getObjectTag uses
 * getActivity, and isReleaseBuild inverts isDebuggable. When a null context or an exception
 * occurs, the build counts as release. Each method first asks PatchProxy.isSupport with
 * changeQuickRedirect and its own number; if that is true, the call goes to
 * PatchProxy.accessDispatch and the body below is skipped.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ActivityUtils3 {
    /**
     * Shared by every method in this class as the argument passed to PatchProxy.isSupport and
     * accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3000274379308820635L);
    }

    /**
     * Unwraps ContextWrapper layers one getBaseContext call at a time until an Activity appears.
     * It returns null for null input, for an Application, or when the chain ends without reaching
     * an Activity.
     */
    public static Activity getActivity(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = ActivityUtils3.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3727773)) {
            return (Activity) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3727773);
        } else if (context == null) {
            return null;
        } else {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            // An Application is itself a ContextWrapper, so it returns null here instead of
            // walking its base contexts.
            if (context instanceof Application) {
                return null;
            }
            // The loop stops when a wrapper's base context is null or when it reaches a context
            // that is not a wrapper; only an Activity found along the way is returned.
            while (context != null && (context instanceof ContextWrapper)) {
                context = ((ContextWrapper) context).getBaseContext();
                if (context instanceof Activity) {
                    return (Activity) context;
                }
            }
            return null;
        }
    }

    /**
     * Builds the simple class name followed by hashCode, e.g. an object of class MainActivity with
     * hash 12345 gives "MainActivity12345". A Context is first replaced by its Activity, so a
     * context with no Activity behind it, like null, gives an empty string.
     */
    public static String getObjectTag(Object obj) {
        Object[] args = {obj};
        ChangeQuickRedirect changeQuickRedirect = ActivityUtils3.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 4494133)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 4494133);
        }
        if (obj instanceof Context) {
            obj = getActivity((Context) obj);
        }
        return obj == null ? "" : obj.getClass().getSimpleName() + obj.hashCode();
    }

    public static ViewTreeObserver getContentViewTreeObserver(Activity activity) {
        ViewTreeObserver viewTreeObserver;
        Object[] args = {activity};
        ChangeQuickRedirect changeQuickRedirect = ActivityUtils3.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3907434)) {
            return (ViewTreeObserver) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3907434);
        } else if (activity == null) {
            return null;
        } else {
            // The view is looked up by id again at each step rather than held in a local. A
            // missing view and a null observer both produce null.
            if (activity.findViewById(16908290) == null) {
                return null;
            }
            if (activity.findViewById(16908290).getViewTreeObserver() == null) {
                viewTreeObserver = null;
            } else {
                viewTreeObserver = activity.findViewById(16908290).getViewTreeObserver();
            }
            return viewTreeObserver;
        }
    }

    /**
     * Tests the debuggable bit of the application's flags. A null context, or any exception thrown
     * while reading the flags, yields false.
     */
    private static boolean isDebuggable(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = ActivityUtils3.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 12828834)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 12828834)).booleanValue();
        } else if (context == null) {
            return false;
        } else {
            try {
                // 2 is ApplicationInfo.FLAG_DEBUGGABLE
                if ((context.getApplicationContext().getApplicationInfo().flags & 2) != 0) {
                    return true;
                }
                return false;
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Leans toward true: a null context or an exception counts as a release build, so only a
     * confirmed debuggable flag gives false.
     */
    public static boolean isReleaseBuild(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = ActivityUtils3.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11524134)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11524134)).booleanValue();
        } else if (context == null) {
            return true;
        } else {
            try {
                return !isDebuggable(context);
            } catch (Exception e) {
                return true;
            }
        }
    }
}
