package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

public class ScreenUtils9 {
    public static int parseColorOrDefault(String color, int defaultColor) {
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
            return NotificationHelper.from(context).areNotificationsEnabled();
        } catch (Exception ignore) {
            return false;
        }
    }

    public static int getContentTop(Activity context) {
        int top = 0;
        try {
            top = context.getWindow().findViewById(android.R.id.content).getTop();
        } catch (Exception ignore) {
        }
        return top;
    }
}
