package com.dianping.picasso;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dianping.picasso.model.PicassoModel;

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

    /**
     * Builds plain views for model and its subviews (the Picasso renderer is a host program that is
     * not part of this project): each is a frame placed and sized by the model (in dp), with its
     * background colour, alpha and visibility. The root goes into parent at index (clamped to the
     * parent's child count) and is returned; a null or placeholder model adds nothing.
     */
    public static View createViewTree(PicassoModel model, ViewGroup parent, int index, PicassoView picassoView) {
        if (model == null || model.isNull || parent == null) {
            return null;
        }
        View view = buildView(parent.getContext(), model);
        view.setTag(picassoView);
        parent.addView(view, Math.max(0, Math.min(index, parent.getChildCount())));
        return view;
    }

    private static View buildView(Context context, PicassoModel model) {
        FrameLayout view = new FrameLayout(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                model.width > 0 ? dp2px(context, model.width) : ViewGroup.LayoutParams.WRAP_CONTENT,
                model.height > 0 ? dp2px(context, model.height) : ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = dp2px(context, model.x);
        lp.topMargin = dp2px(context, model.y);
        view.setLayoutParams(lp);
        view.setAlpha(model.alpha);
        view.setVisibility(model.hidden ? View.GONE : View.VISIBLE);
        if (model.backgroundColor != null && model.backgroundColor.length() > 0) {
            try {
                view.setBackgroundColor(Color.parseColor(model.backgroundColor));
            } catch (IllegalArgumentException e) {
                // not a colour Android can read: no background
            }
        }
        if (model.subviews != null) {
            for (PicassoModel sub : model.subviews) {
                if (sub != null && !sub.isNull) {
                    view.addView(buildView(context, sub));
                }
            }
        }
        return view;
    }
}
