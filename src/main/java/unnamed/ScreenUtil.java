/*
 * Supplies display density, screen and visible-area pixel sizes, and dp-to-pixel conversion, using
 * the Context that MSCEnvHelper provides. getVisibleSize does the main work. With no activity it
 * returns the full display metrics. Otherwise configuration flags choose between the activity's
 * display metrics and the decor view's visible window frame, and any zero dimension falls back to
 * the application-level size. Density is computed once and kept in a static field. Each method
 * first offers the call to PatchProxy.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;

import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.msi.util.BugFixConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScreenUtil {

    /**
     * Zero means not yet computed; a context that reports density 0 is therefore queried again on
     * every call.
     */
    public static float cachedDensity;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2368062897026674925L);
    }

    public static float getDensity() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13748478)) {
            return (Float) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13748478);
        }
        if (cachedDensity == 0) {
            cachedDensity = getContext().getResources().getDisplayMetrics().density;
        }
        return cachedDensity;
    }

    private static int getScreenHeight() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11941224)) {
            return (Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11941224);
        }
        // Reads the MSCEnvHelper context's metrics, not any activity's, so it serves as the
        // fallback size.
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getVisibleHeight(@Nullable Activity activity, @Nullable String referrer) {
        Object[] args = {activity, referrer};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8122165)) {
            return (Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8122165);
        }
        // Index 1 of getVisibleSize's array is the height and index 0 the width.
        return ScreenUtil.getVisibleSize(activity, referrer)[1];
    }


    private static int getScreenWidth() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 175110)) {
            return (Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 175110);
        }
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getVisibleWidth(@Nullable Activity activity, @Nullable String referrer) {
        Object[] args = {activity, referrer};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15600400)) {
            return (Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15600400);
        }
        return ScreenUtil.getVisibleSize(activity, referrer)[0];
    }

    private static int[] getScreenSize() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 834284)) {
            return (int[]) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 834284);
        }
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int[] getVisibleSize(@Nullable Activity activity, @Nullable String referrer) {
        Object[] args = {activity, referrer};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 9883487)) {
            return (int[]) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 9883487);
        }
        // Without an activity there is no window to measure, so the application-level width and
        // height are returned.
        if (activity == null) {
            return getScreenSize();
        }
        int[] screen = new int[2];
        // Configured pages use the activity's display metrics, all others the visible window frame
        if (BugFixConfig.getConfig().windowVisibleDefaultToOld ||
                BugFixConfig.getConfig().isRefererEnabled(referrer)) {
            // The global flag applies to every referrer; otherwise only referrers that the config
            // enables use these metrics.
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            screen[0] = displayMetrics.widthPixels;
            screen[1] = displayMetrics.heightPixels;
        } else {
            // The visible display frame is the part of the window not covered by system
            // decorations such as the status bar.
            Rect displayFrame = new Rect();
            activity.getWindow().getDecorView()
                    .getWindowVisibleDisplayFrame(displayFrame);
            screen[0] = displayFrame.width();
            screen[1] = displayFrame.height();
        }
        // Each side falls back on its own: a frame of 1080x0 gives {1080, application screen
        // height}.
        if (screen[0] == 0) {
            screen[0] = getScreenWidth();
        }
        if (screen[1] == 0) {
            screen[1] = getScreenHeight();
        }
        return screen;
    }


    // 四舍五入除法
    public static int roundDivide(int num, float den) {
        Object[] args = {new Integer(num), new Float(den)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7612472)) {
            return (Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7612472);
        }
        // Math.round on a float rounds halves up: 7 / 2f = 3.5 gives 4, -7 / 2f = -3.5 gives -3;
        // den 0 with positive num gives Integer.MAX_VALUE and 0/0 gives 0.
        return Math.round(num / den);
    }

    public static int dpToPx(float dpValue) {
        Object[] args = {new Float(dpValue)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10755011)) {
            return (Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10755011);
        }
        final float scale = getDensity();
        // Adding 0.5 before truncation rounds positive results to nearest: 10dp at density 2.75 is
        // 27.5 + 0.5 = 28; negatives truncate toward zero, so -10dp gives -27.
        return (int) (dpValue * scale + 0.5f);
    }

    private static Context getContext() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 16309612)) {
            return (Context) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 16309612);
        }
        return MSCEnvHelper.getContext();
    }
}
