/*
 * Colors an Activity's status bar and switches its icon style. setStatusBarColorWithOverlay
 * darkens the requested color by the alpha and paints the bar with it. Only when the original
 * color is light does it post setStatusBarDarkMode to the front of the shared mainHandler's queue.
 * setStatusBarDarkMode sets system UI visibility bits on Android M and later; below M it picks a
 * helper from RomUtil.getRomType, and those helpers reach hidden window fields by reflection and
 * swallow failures. Every method first checks PatchProxy and returns the redirected result when
 * one is registered.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.utils.RomUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils3 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Handler mainHandler;

    static {
        com.meituan.android.paladin.a.c(125285936347967489L);
        // Bound to the main Looper, so posted runnables run on the UI thread whichever thread
        // called in.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void setStatusBarColorWithOverlay(final Activity activity, @ColorInt int color, int alpha, final boolean darkMode) {
        Object[] objArr = new Object[4];
        objArr[0] = activity;
        objArr[1] = new Integer(color);
        objArr[2] = new Integer(alpha);
        objArr[3] = new Byte(darkMode ? (byte) 1 : (byte) 0);
        ChangeQuickRedirect changeQuickRedirect = StatusBarUtils3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14033769)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14033769);
            return;
        }
        // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS. setStatusBarColor only
        // takes effect with it set and FLAG_TRANSLUCENT_STATUS cleared.
        activity.getWindow().addFlags(Integer.MIN_VALUE);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The bar gets the blended color, while the light test below uses the original, unblended
        // color.
        activity.getWindow().setStatusBarColor(blendColorWithAlpha(color, alpha));
        if (isLightColor(color)) {
            // postAtFrontOfQueue runs the icon change ahead of other pending main-thread messages
            // but after the current one; for a color that isLightColor rejects, darkMode is never
            // applied.
            mainHandler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    StatusBarUtils3.setStatusBarDarkMode(activity, darkMode);
                }
            });
        }
    }

    public static void setStatusBarColorOpaque(Activity activity, @ColorInt int color, int duration) {
        Object[] objArr = new Object[3];
        objArr[0] = activity;
        objArr[1] = new Integer(color);
        objArr[2] = new Integer(duration);
        ChangeQuickRedirect changeQuickRedirect = StatusBarUtils3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13239971)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13239971);
        } else {
            // Passes duration through as the alpha argument and always false for darkMode.
            setStatusBarColorWithOverlay(activity, color, duration, false);
        }
    }

    public static final boolean isLightColor(int color) {
        Object[] objArr = {new Integer(color)};
        ChangeQuickRedirect changeQuickRedirect = StatusBarUtils3.changeQuickRedirect;
        // Weighted sum with Rec. 601 luma weights, light when it reaches 192: white gives 255
        // (light), 0x808080 gives 128 (not light), and pure yellow 0xFFFF00 gives about 225.9
        // (light).
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16351342) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16351342)).booleanValue() : (((float) Color.red(color)) * 0.299f) + (((float) Color.green(color)) * 0.587f) + (((float) Color.blue(color)) * 0.114f) >= 192.0f;
    }

    // Darkens each channel by alpha / 255 and returns a fully opaque color
    private static int blendColorWithAlpha(@ColorInt int color, int alpha) {
        Object[] objArr = {new Integer(color), new Integer(alpha)};
        ChangeQuickRedirect changeQuickRedirect = StatusBarUtils3.changeQuickRedirect;
        // Example: 0xFF8040 with alpha 64 scales by 1 - 64/255, about 0.749, giving red 191, green
        // 95.875 + 0.5 truncated to 96, and blue 48. Alpha 0 keeps every channel and alpha 255
        // gives black. The input's own alpha byte is ignored.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9332097) ? ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9332097)).intValue() : Color.argb(255, (int) ((((float) ((color >> 16) & 255)) * (1.0f - ((((float) alpha) * 1.0f) / 255.0f))) + 0.5d), (int) ((((float) ((color >> 8) & 255)) * (1.0f - ((((float) alpha) * 1.0f) / 255.0f))) + 0.5d), (int) ((((float) (color & 255)) * (1.0f - ((((float) alpha) * 1.0f) / 255.0f))) + 0.5d));
    }

    public static void setStatusBarDarkMode(Activity activity, boolean darkMode) {
        Object[] objArr = {activity, new Byte(darkMode ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = StatusBarUtils3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6854139)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6854139);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility((darkMode ? 1024 : 0) | 8192);
            window.addFlags(Integer.MIN_VALUE);
        } else {
            if (darkMode) {
                Window window2 = activity.getWindow();
                // Below M, 1024 is ORed into the existing visibility bits, so other bits survive.
                window2.getDecorView().setSystemUiVisibility(1024 | window2.getDecorView().getSystemUiVisibility());
            }
            // The helpers below receive true whatever darkMode is; ROM types other than 1, 4 and 6
            // get a fixed status bar color instead.
            int romType = RomUtil.getRomType(activity);
            if (romType == 1) {
                setMiuiDarkMode(activity, true);
            } else if (romType == 4) {
                setMeizuDarkIcon(activity.getWindow(), true);
            } else if (romType == 6) {
                setDefaultDarkMode(activity.getWindow(), true);
            } else {
                activity.getWindow().setStatusBarColor(-5592406);
            }
        }
    }

    /**
     * Looks up the flag constant on MiuiWindowManager$LayoutParams and calls setExtraFlags on the
     * window's class; returns false for a null window or if any lookup or invoke throws.
     */
    private static boolean setMiuiDarkMode(Activity activity, boolean darkMode) {
        Object[] objArr = {activity, new Byte(darkMode ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = StatusBarUtils3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12268299)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12268299)).booleanValue();
        }
        Window window = activity.getWindow();
        if (window != null) {
            Class cls2 = window.getClass();
            try {
                Class cls3 = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                int i = cls3.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(cls3);
                Method method = cls2.getMethod("setExtraFlags", new Class[]{Integer.TYPE, Integer.TYPE});
                if (darkMode) {
                    method.invoke(window, new Object[]{Integer.valueOf(i), Integer.valueOf(i)});
                } else {
                    method.invoke(window, new Object[]{Integer.valueOf(0), Integer.valueOf(i)});
                }
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Reads the static int from MEIZU_FLAG_DARK_STATUS_BAR_ICON and sets or clears that bit in the
     * params' meizuFlags field; returns true only when no step throws, and false for a null
     * window.
     */
    private static boolean setMeizuDarkIcon(Window window, boolean darkMode) {
        Object[] objArr = {window, new Byte(darkMode ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = StatusBarUtils3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1969349)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1969349)).booleanValue();
        }
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                // getDeclaredField can return non-public fields, which getInt and setInt reject
                // unless made accessible.
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (darkMode) {
                    // Example: bit 0x200 on value 0x001 gives 0x201; clearing from 0x201 gives
                    // 0x001, and every other bit is kept.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // setAttributes makes the window re-apply the params after the field edit.
                window.setAttributes(lp);
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    private static void setDefaultDarkMode(Window window, boolean darkMode) {
        Object[] objArr = {window, new Byte(darkMode ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = StatusBarUtils3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13154333)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13154333);
            return;
        }
        window.addFlags(Integer.MIN_VALUE);
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        // Only one bit of the current visibility changes: 8192 on M and later (-8193 is ~8192) and
        // 16 below M (-17 is ~16). For example, 0x0400 becomes 0x2400 for darkMode on M.
        int systemUiVisibility2 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? darkMode ? systemUiVisibility | 8192 : systemUiVisibility & -8193 : darkMode ? systemUiVisibility | 16 : systemUiVisibility & -17;
        window.getDecorView().setSystemUiVisibility(systemUiVisibility2);
    }
}
