package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtils {
    static {
        com.meituan.android.paladin.a.c(-6015399241093032000L);
    }

    /**
     * Returns the default display of the context's window manager, or null if there is none.
     */
    @SuppressWarnings("deprecation")
    private static Display getDefaultDisplay(Context context) {
        WindowManager wm;
        // An Activity uses its own window manager, and any other context falls back to the window
        // system service.
        if (context instanceof Activity) {
            wm = ((Activity) context).getWindowManager();
        } else {
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }

        Display display = null;
        if (wm != null) {
            display = wm.getDefaultDisplay();
        }
        return display;
    }

    public static int getStatusBarHeight(Context context) {
        return DeviceLevelUtil.getDeviceLevel(context);
    }

    /**
     * Returns a 0x0 point when no display is found, so callers should treat zero as unknown.
     */
    @SuppressWarnings("deprecation")
    public static Point getRealScreenSize(Context context) {
        Display d = getDefaultDisplay(context);
        Point point = new Point();
        if (d != null) {
            d.getRealSize(point);
        }
        return point;
    }
}
