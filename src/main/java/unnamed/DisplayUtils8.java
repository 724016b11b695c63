/*
 * Static helpers that convert dp to pixels and read screen size from a context's display metrics,
 * substituting the context from AppContextHolder6 when null is passed. Status bar height is
 * delegated to LayoutUtils. Each method first asks PatchProxy whether to dispatch elsewhere and
 * returns that result if so.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * display utils
 */

public class DisplayUtils8 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3517333549166938979L);
    }

    public static int dpToPx(Context context, float dp) {
        Object[] args = {context, new Float(dp)};
        // begin robust cloud fix
        boolean isSupport19 = PatchProxy.isSupport(args, null, changeQuickRedirect, 154798);
        if (isSupport19) {
            return (Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 154798);
        }
        // end robust cloud fix

        Context errContext = (context != null) ? context : AppContextHolder6.getAppContext();
        final float scale = errContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds a positive product to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5, which truncates to 28 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Returns heightPixels from the display metrics of the given context, or of the
     * AppContextHolder6 context when it is null; getScreenWidth below does the same with
     * widthPixels.
     */
    public static int getScreenHeight(Context context) {
        Object[] args = {context};
        // begin robust cloud fix
        boolean isSupport20 = PatchProxy.isSupport(args, null, changeQuickRedirect, 14626467);
        if (isSupport20) {
            return (Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 14626467);
        }
        // end robust cloud fix
        Context errContext = (context != null) ? context : AppContextHolder6.getAppContext();
        return errContext.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        Object[] args = {context};
        // begin robust cloud fix
        boolean isSupport21 = PatchProxy.isSupport(args, null, changeQuickRedirect, 11206353);
        if (isSupport21) {
            return (Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11206353);
        }
        // end robust cloud fix
        Context errContext = (context != null) ? context : AppContextHolder6.getAppContext();
        return errContext.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The context goes to LayoutUtils as given, with no null substitution, unlike the other
     * methods here.
     */
    public static int getStatusBarHeight(Context context) {
        Object[] args = {context};
        // begin robust cloud fix
        boolean isSupport22 = PatchProxy.isSupport(args, null, changeQuickRedirect, 12755038);
        if (isSupport22) {
            return (Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 12755038);
        }
        // end robust cloud fix
        return LayoutUtils.getStatusBarHeight(context);
    }
}
