/*
 * Small screen helpers that catch failures and fall back to a default instead of throwing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;

public class ScreenUtils9 {
    public static int parseColorOrDefault(String color, int defaultColor) {
        // Null and "" both return defaultColor without calling parseColor; an unknown string such
        // as "abc" makes parseColor throw and also ends at defaultColor, while "#FF0000" returns
        // opaque red.
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultColor;
    }

    public static boolean hasNotch(Context context) {
        try {
            // Display.getCutout exists only from API 29, so older versions always answer false, as
            // do a null WindowManager and any exception.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                return wm != null && wm.getDefaultDisplay().getCutout() != null;
            }
            return false;
        } catch (Exception ignore) {
            return false;
        }
    }

    public static int getContentTop(Activity context) {
        int top = 0;
        try {
            // Any failure, such as a null activity or a missing content view, leaves top at 0.
            top = context.getWindow().findViewById(android.R.id.content).getTop();
        } catch (Exception ignore) {
        }
        return top;
    }
}
