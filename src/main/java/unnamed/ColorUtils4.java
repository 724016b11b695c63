package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.meituan.android.yoda.util.ResourceUtils;

import org.json.JSONArray;

/**
 * Display and resource helpers of the verify pages: dp to pixel conversion (with the display of
 * the context given to init, else the system's), the display facts of the page being verified
 * (class name, width and height in pixels, density dpi) for the behaviour token, and the string
 * and toast helpers the face pages call.
 */
public final class ColorUtils4 {
    private static volatile Context sContext;

    private ColorUtils4() {
    }

    public static void init(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            sContext = app != null ? app : context;
        }
    }

    public static float dp2px(float dp) {
        Context context = sContext;
        DisplayMetrics metrics = context != null ? context.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    public static float dpToPx(float dp) {
        return dp2px(dp);
    }

    public static JSONArray getColorInfo(Activity activity) {
        JSONArray info = new JSONArray();
        if (activity == null) {
            return info;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        info.put(activity.getClass().getName());
        info.put(metrics.widthPixels);
        info.put(metrics.heightPixels);
        info.put(metrics.densityDpi);
        return info;
    }

    public static String getString(int resId) {
        return ResourceUtils.getString(resId);
    }

    public static void showToast(Context context, String message) {
        ResourceUtils.showToast(context, message);
    }
}
