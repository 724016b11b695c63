package com.sankuai.merchant.platform.base.component.imageloader;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import unnamed.ImageLoader2;
import unnamed.ImageLoader5;

/**
 * The older screens' image loader: one picture (a url or a uri) into one ImageView, with a
 * placeholder shown while it loads and if it fails, optionally with rounded corners or resized.
 * The work is done by the app's image loader ({@link ImageLoader5}, set up at the start).
 */
public class ImageLoader {
    private final Context context;
    private final ImageView imageView;
    private int radius;

    protected ImageLoader(Context context, ImageView imageView) {
        this.context = context;
        this.imageView = imageView;
    }

    public static ImageLoader with(Context context, ImageView imageView) {
        return new ImageLoader(context, imageView);
    }

    public static ImageLoader create(Context context, ImageView imageView) {
        return new ImageLoader(context, imageView);
    }

    public static ImageLoader load(Context context, ImageView imageView) {
        return new ImageLoader(context, imageView);
    }

    /** Rounds the picture's corners by radius pixels. */
    public ImageLoader radius(int radius) {
        this.radius = radius;
        return this;
    }

    public void load(String url) {
        load(url, 0);
    }

    public void load(String url, int placeholderRes) {
        into(TextUtils.isEmpty(url) ? null : url, placeholderRes, 0, 0);
    }

    public void display(String url, int placeholderRes) {
        load(url, placeholderRes);
    }

    /** Loads the picture at the uri, scaled to width x height pixels. */
    public void load(Uri uri, int placeholderRes, int width, int height) {
        into(uri, placeholderRes, width, height);
    }

    private void into(Object source, int placeholderRes, int width, int height) {
        if (imageView == null) {
            return;
        }
        if (source == null) {
            // Nothing to load: the placeholder stands in for the picture.
            if (placeholderRes != 0) {
                imageView.setImageResource(placeholderRes);
            }
            return;
        }
        ImageLoader2 request = ImageLoader5.getInstance().with(context != null ? context : imageView.getContext()).load(source);
        if (placeholderRes != 0) {
            request = request.placeholder(placeholderRes).error(placeholderRes);
        }
        if (width > 0 && height > 0) {
            request = request.resize(width, height);
        }
        if (radius > 0) {
            request = request.cornerRadius(radius);
        }
        request.into(imageView);
    }
}
