package com.dianping.horai.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading for the queue screens, through Glide: into a view, or as a bitmap for saving and
 * printing.
 */
public class ImageLoadUtils {

    private ImageLoadUtils() {
    }

    /**
     * Loads the image at uri (http(s), file or content) and waits for it: call off the main
     * thread. Null when it can't be loaded.
     */
    public static Bitmap getImageUriBitmap(Context context, String uri) {
        if (context == null || TextUtils.isEmpty(uri)) {
            return null;
        }
        try {
            return Glide.with(context.getApplicationContext()).asBitmap().load(uri).submit().get();
        } catch (Exception e) {
            return null;
        }
    }

    /** Shows the image at uri in imageView. */
    public static void loadImageWithUri(Context context, ImageView imageView, String uri) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(uri).into(imageView);
    }

    /**
     * Shows a frame of the video at url in imageView, with placeholder while it loads and error
     * when it can't be had.
     */
    public static void loadImageWithNetVideoUrl(Context context, String url, ImageView imageView,
                                                @DrawableRes int placeholder, @DrawableRes int error) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).asBitmap().load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(error))
                .into(imageView);
    }
}
