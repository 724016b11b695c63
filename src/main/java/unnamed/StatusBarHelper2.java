/*
 * Returns a status bar height offset that is nonzero only for fullscreen activities with a notch
 * on two API levels. getStatusBarHeight checks for SDK 26–27, the window's fullscreen flag and
 * hasNotch, then reads the platform status_bar_height dimension. hasNotch routes by manufacturer
 * to one of two reflection probes, and each probe returns false on any failure.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StatusBarHelper2 {
    static {
        Paladin.record(-3383713382595240052L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getStatusBarHeight(Activity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect changeQuickRedirect = StatusBarHelper2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2808749)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2808749)).intValue();
        } else if (activity == null) {
            return 0;
        } else {
            int sdkInt = Build.VERSION.SDK_INT;
            // Only SDK 26 and 27 pass both checks. For example, SDK 28 skips straight to return 0.
            if (sdkInt >= 26) {
                // Any throwable from the window lookup, the notch probes or the resource read is
                // swallowed, and the method falls through to 0.
                try {
                    // 0x400: WindowManager.LayoutParams.FLAG_FULLSCREEN
                    if (sdkInt <= 27 && (activity.getWindow().getAttributes().flags & 0x400) == 1024 && hasNotch(activity)) {
                        return getStatusBarDimen(activity);
                    }
                } catch (Throwable ignored) {
                }
            }
            return 0;
        }
    }

    private static int getStatusBarDimen(@NonNull Activity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect changeQuickRedirect = StatusBarHelper2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8190530)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8190530)).intValue();
        }
        Resources resources = activity.getResources();
        // getIdentifier returns 0 when the framework defines no such dimen, and the check below
        // turns that into a height of 0.
        int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            return resources.getDimensionPixelSize(identifier);
        }
        return 0;
    }

    private static boolean hasNotch(@NonNull Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = StatusBarHelper2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 9945506)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 9945506)).booleanValue();
        }
        // Build.MANUFACTURER is lowercased so the match ignores case. Any other manufacturer
        // counts as having no notch.
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        if (manufacturer.equals("xiaomi")) {
            return isXiaomiNotch(context);
        }
        if (manufacturer.equals("vivo")) {
            return isVivoNotchSupported(context);
        }
        return false;
    }

    /**
     * 小米刘海屏
     *
     * @return 是否有刘海屏
     */
    private static boolean isXiaomiNotch(@NonNull Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = StatusBarHelper2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10569040)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10569040)).booleanValue();
        }
        try {
            // SystemProperties is loaded by name and getInt is called reflectively with a default
            // of 0, so the notch counts only when the property reads exactly 1.
            Class<?> systemProperties = context.getClassLoader().loadClass("android.os.SystemProperties");
            return ((Integer) systemProperties.getMethod("getInt", String.class, Integer.TYPE).invoke(systemProperties, new Object[]{"ro.miui.notch", 0})).intValue() == 1;
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static boolean isVivoNotchSupported(@NonNull Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = StatusBarHelper2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11236869)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11236869)).booleanValue();
        }
        try {
            // A missing FtFeature class throws ClassNotFoundException, which the catch turns into
            // false. Otherwise isFeatureSupport is called reflectively with 32 and its Boolean is
            // returned.
            Class<?> ftFeature = context.getClassLoader().loadClass("android.util.FtFeature");
            if (ftFeature != null) {
                return ((Boolean) ftFeature.getMethod("isFeatureSupport", Integer.TYPE).invoke(ftFeature, new Object[]{32})).booleanValue();
            }
            return false;
        } catch (Throwable ignored) {
            return false;
        }
    }
}
