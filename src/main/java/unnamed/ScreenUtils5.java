/*
 * Reads the screen width in pixels from the default display and caches it in a static field.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕相关工具. 获取屏幕宽度
 */
public class ScreenUtils5 {
    /***
     * 屏幕宽度（像素）
     */
    public static int screenWidth;


    /***
     * 获取屏幕宽度（像素）
    */
    public static int getScreenWidth(Context contect) {
        // A null context returns 0 and leaves the cache unset.
        if (contect == null) {
            return 0;
        }
        // After the first positive read, the cached width is reused, so later display changes such
        // as rotation are not picked up.
        if (screenWidth > 0) {
            return screenWidth;
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) contect
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;

        return screenWidth;
    }

}
