package com.dianping.picasso;

import android.content.Context;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Unit conversions between Picasso's dp values and pixels, the screen width, and reading bundled
 * scripts from the assets.
 */
public class PicassoUtils {

    private PicassoUtils() {
    }

    private static float density(Context context) {
        return context == null ? 1f : context.getResources().getDisplayMetrics().density;
    }

    /** dp to pixels, rounded to the nearest pixel. */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * density(context));
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** Pixels to dp. */
    public static float px2dp(Context context, float px) {
        return px / density(context);
    }

    /** Pixels to whole dp, rounded to the nearest. */
    public static int px2dip(Context context, float px) {
        return Math.round(px / density(context));
    }

    public static int getScreenWidthPixels(Context context) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /** The asset file's text (UTF-8), or null when it can't be read. */
    public static String getFromAssets(Context context, String fileName) {
        if (context == null || fileName == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** The asset files' texts one after another; files that can't be read are left out. */
    public static String getFromAssets(Context context, String[] fileNames) {
        if (fileNames == null) {
            return null;
        }
        StringBuilder all = new StringBuilder();
        for (String name : fileNames) {
            String text = getFromAssets(context, name);
            if (text != null) {
                all.append(text).append('\n');
            }
        }
        return all.toString();
    }
}
