/*
 * Android screen helpers that read the window width, hide the action bar and set the fullscreen
 * window flag, and convert between dp, sp and pixels using the context's display density. Each
 * conversion rounds by adding 0.5 before truncating to int.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtils6 {
    public static int getScreenWidth(Activity activity) {
        if (activity != null) {
            DisplayMetrics dm = new DisplayMetrics();
            // Width in pixels of the default display as the window manager reports it; a null
            // activity yields 0.
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            return dm.widthPixels;
        }
        return 0;
    }
    // 设置全屏
    public static void setFullScreen(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activity.getActionBar() != null) {
            activity.getActionBar().hide();
        }
        activity
            .getWindow()
            .setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static int dpToPx(Context context, float dpValue) {

        float scale = context.getResources().getDisplayMetrics().density;

        // Adding 0.5 rounds to the nearest value for positive inputs: 10 dp at density 2.75 is
        // 27.5 + 0.5, truncated to 28 px. Negative inputs are not rounded symmetrically.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int pxToSp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Divides by scaledDensity, which includes the user's font scale: 42 px at 3.0 gives 14 +
        // 0.5, truncated to 14 sp.
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px
     */
    public static int spToPx(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
