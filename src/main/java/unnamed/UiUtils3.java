/*
 * Static Android UI helpers for measurements, view ids, the soft keyboard, progress bar tinting,
 * activity liveness and window input mode. Screen size and status bar height are kept in static
 * fields filled on the first successful call and returned afterward, so they reflect the first
 * Context passed in and are not refreshed on rotation or configuration change. Every method first
 * offers the call to a Robust patch redirect and, if one is installed, returns its result instead
 * of running its own body.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UiUtils3 {

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(-6421192129675972171L);
    }

    /**
     * Width and height in pixels, filled lazily by getScreenSize; null means not yet measured.
     */
    public static int[] screenSize = null;
    /**
     * Zero means unknown, so getStatusBarHeight repeats the resource lookup on each call until it
     * gets a positive value.
     */
    public static int statusBarHeight = 0;

    public static int[] cachedValues = null;

    public static int[] getScreenSize(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 6374573)) {
            return (int[]) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 6374573);
        }
        // The cached array itself is returned, so a caller that writes into it changes what every
        // later caller sees.
        if (screenSize != null) {
            return screenSize;
        }

        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: a 1080x2340 px display yields {1080, 2340}; values are pixels, not dp.
        screenSize = new int[]{metrics.widthPixels, metrics.heightPixels};
        return screenSize;
    }

    public static int getStatusBarHeight(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 6205697)) {
            return (int) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 6205697);
        }
        if (statusBarHeight > 0) {
            return statusBarHeight;
        }
        Resources res = context.getResources();
        // Looks up the platform's own dimen by name; 0 means it is absent, in which case the
        // stored height stays 0 and 0 is returned.
        final int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = res.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public static int getViewId(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, 6591071)) {
            return (int) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, 6591071);
        }
        // A null view yields -1 rather than an id.
        if (view == null) {
            return -1;
        }
        // 尝试自己加ID
        if (view.getId() == View.NO_ID) {
            // A view with no id is given a fresh generated one, so repeated calls on the same view
            // return the same value.
            view.setId(View.generateViewId());
        }
        // The hashCode fallback is used only if the view still reports NO_ID after setId.
        return view.getId() != View.NO_ID ? view.getId() : view.hashCode();
    }

    public static void hideSoftInput(final View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, 14134868)) {
            PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, 14134868);
            return;
        }
        // Any failure, including a null view or a missing input manager, is swallowed so callers
        // need no guard.
        try {
            final InputMethodManager imm = (InputMethodManager) view.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding is only requested while the input method is active.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }
        } catch (final Throwable ignore) {
            // ignore
        }
    }

    public static void tintProgressBar(ProgressBar progressBar, int color) {
        if (PatchProxy.isSupport(new Object[]{progressBar, color}, null, changeQuickRedirect, 8121988)) {
            PatchProxy.accessDispatch(new Object[]{progressBar, color}, null, changeQuickRedirect, 8121988);
            return;
        }
        // Below API 23 the existing indeterminate drawable is tinted in place; from 23 on
        // DrawableUtils builds a tinted drawable with SRC_IN that replaces it, and a null result
        // leaves the bar unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            progressBar.getIndeterminateDrawable().setTint(color);
        } else {
            Drawable temp = DrawableUtils.tintDrawable(progressBar.getIndeterminateDrawable(), color, PorterDuff.Mode.SRC_IN);
            if (temp != null) {
                progressBar.setIndeterminateDrawable(temp);
            }
        }
    }

    public static boolean isActivityDestroyed(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 6889458)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 6889458);
        }
        // Null counts as destroyed, as does an activity already finishing, so callers can bail out
        // before touching its UI.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static void setSoftInputMode(Window window, int softInputMode) {
        if (PatchProxy.isSupport(new Object[]{window, softInputMode}, null, changeQuickRedirect, 12725205)) {
            PatchProxy.accessDispatch(new Object[]{window, softInputMode}, null, changeQuickRedirect, 12725205);
            return;
        }
        // A null window is ignored.
        if (window != null) {
            window.setSoftInputMode(softInputMode);
        }
    }
}
