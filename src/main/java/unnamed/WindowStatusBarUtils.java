package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The status bar of a KNB container's window: its colour, its foreground (the page's style: 1 light
 * icons and text for a dark background, anything else dark ones), and its height in pixels (the
 * padding the navigation bar takes when the page draws under the status bar).
 */
public class WindowStatusBarUtils {
    public static final int STYLE_LIGHT_CONTENT = 1;

    public static void setStatusBarForeground(Window window, int style) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (style == STYLE_LIGHT_CONTENT) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /** The foreground only; the background stays as it is. */
    public static void setStatusBarStyle(Window window, int style) {
        setStatusBarForeground(window, style);
    }

    public static void setStatusBarStyleAndColor(Window window, int style, int color) {
        setStatusBarColor(window, color);
        setStatusBarForeground(window, style);
    }

    public static void setStatusBarColor(Window window, int color) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** The status bar height in pixels, or 0 when the system names none. */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
