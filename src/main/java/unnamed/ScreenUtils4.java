/*
 * Reads the screen height in pixels from the default display of the context's window manager.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 获取设备屏幕相关信息的工具类
 */

public final class ScreenUtils4 {

    static {
        com.meituan.android.paladin.a.c(-2360947372973138759L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 当前设备可用屏幕高度(px)
     */
    public static int getScreenHeight(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 15460796)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 15460796)).intValue();
        } else {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            // getMetrics fills dm for the display's current rotation, so the returned height
            // changes when the device rotates. The context must be non-null.
            wm.getDefaultDisplay().getMetrics(dm);
            return dm.heightPixels;
        }
    }
}
