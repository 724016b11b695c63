package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Screen sizes and dp conversions of the MSC views. The display metrics come from the system until an activity
 * hands its own ({@link #updateDisplayMetrics(Activity)}), whose real display size they then follow.
 */
public class DisplayUtil {
    private static volatile DisplayMetrics displayMetrics;
    private static volatile int realScreenHeight;

    public static DisplayMetrics getDisplayMetrics() {
        DisplayMetrics metrics = displayMetrics;
        return metrics != null ? metrics : Resources.getSystem().getDisplayMetrics();
    }

    /** Takes the display metrics, and the real screen height, of activity's display. */
    public static void updateDisplayMetrics(Activity activity) {
        if (activity == null) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.setTo(activity.getResources().getDisplayMetrics());
        displayMetrics = metrics;
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager != null ? windowManager.getDefaultDisplay() : null;
        if (display != null) {
            DisplayMetrics real = new DisplayMetrics();
            display.getRealMetrics(real);
            realScreenHeight = real.heightPixels;
        }
    }

    /** The height of the whole screen, system bars included. */
    public static int getScreenRealHeight() {
        return realScreenHeight > 0 ? realScreenHeight : getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context != null ? context.getResources().getDisplayMetrics().widthPixels : getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context != null ? context.getResources().getDisplayMetrics().heightPixels : getDisplayMetrics().heightPixels;
    }

    /** The status bar's height from the system dimension; 0 when the system names none. */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static float pxToDp(float px) {
        return px / getDisplayMetrics().density;
    }

    /** dp to whole pixels, rounded. */
    public static int roundIntDpToPx(int dp) {
        return Math.round(dp * getDisplayMetrics().density);
    }
}
