package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * The status bar as a KNB page sees it: its height in dp (the page's statusbar_height, which it
 * lays its content out with) and a window the page draws under.
 */
public class StatusBarUtils8 {

    /** The status bar height in dp (CSS pixels), or 0 when the system names none. */
    public static int getStatusBarHeight(Context context) {
        int px = WindowStatusBarUtils.getStatusBarHeight(context);
        if (px <= 0) {
            return 0;
        }
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(px / (density > 0 ? density : 1f));
    }

    /** Lets the page draw under a transparent status bar. */
    public static void setupWindow(Window window) {
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        WindowStatusBarUtils.setStatusBarColor(window, Color.TRANSPARENT);
    }
}
