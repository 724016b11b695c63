/*
 * Pads a window's decor view below the status bar on devices the code detects as having a smart
 * bar. applyTranslucent() calls applyTranslucentPadding() with a bottom offset of 0 and logs any
 * exception. applyTranslucentPadding() checks hasSmartBar(), skips landscape, sets two window
 * flags and then pads by getStatusBarHeight(). Devices without a smart bar are left unchanged.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.Window;

import android.view.WindowManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StatusBarHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(9107047158365583919L);
    }

    private static int getStatusBarHeight(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4995085)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4995085)).intValue();
        }
        int i = 0;
        // Looks up the platform dimension resource "status_bar_height"; an identifier of 0 means
        // it was not found, and the height is then reported as 0.
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            i = context.getResources().getDimensionPixelSize(identifier);
        }
        return i;
    }

    public static boolean hasSmartBar() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16654578)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16654578)).booleanValue();
        }
        try {
            // Calls a static hasSmartBar() on android.os.Build by reflection; when that method is
            // missing, throws or returns null, the catch falls back to the device name.
            return ((Boolean) Class.forName("android.os.Build").getMethod("hasSmartBar").invoke(null, new Object[0])).booleanValue();
        } catch (Exception unused) {
            String device = Build.DEVICE;
            // In the fallback only the device name "mx2" yields true; every other name yields
            // false.
            if ("mx2".equals(device)) {
                return true;
            }
            if (!"mx".equals(device)) {
                "m9".equals(device);
            }
            return false;
        }
    }

    public static void applyTranslucent(Context context, Window win) {
        Object[] objArr = {context, win};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13254818)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13254818);
            return;
        }
        try {
            applyTranslucentPadding(context, win, 0);
        } catch (Exception e) {
            // Only the exception message is logged; the exception does not reach the caller.
            Logger22.debug(e.getMessage());
        }
    }

    public static void applyTranslucentPadding(Context context, Window window, int bottomOffset) {
        Object[] objArr = {context, window, new Integer(bottomOffset)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2384664)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2384664);
        } else if (hasSmartBar()) {
            // Value 2 is Configuration.ORIENTATION_LANDSCAPE, so a landscape window gets no flags
            // and no padding.
            if (context.getResources().getConfiguration().orientation == 2) {
                return;
            }
            // Sets FLAG_FULLSCREEN through the masked setFlags, then adds
            // FLAG_FORCE_NOT_FULLSCREEN on top without clearing the first flag.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            // Example: a 75-pixel status bar and a bottomOffset of 48 give padding left 0, top 75,
            // right 0 and bottom -48; any earlier left or right padding is replaced by 0.
            window.getDecorView().setPadding(0, getStatusBarHeight(context), 0, -bottomOffset);
        }
    }
}
