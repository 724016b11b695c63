package com.sankuai.merchant.platform.fast.media.imageloader.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoaderConfig;
import com.sankuai.merchant.platform.fast.media.imageloader.callback.BitmapCallback;
import com.sankuai.merchant.platform.fast.media.imageloader.callback.LoadCallback;

/**
 * One image request, built step by step and ended by into or loadBitmap. ImageLoader2 is the
 * facade of it; an adapter does the loading. The default methods are the other names screens use
 * for the same steps.
 */
public interface ImageRequestBuilder {
    ImageRequestBuilder with(Context context);

    ImageRequestBuilder load(Object image);

    ImageRequestBuilder resize(int width, int height);

    ImageRequestBuilder placeholderRes(@DrawableRes int res);

    ImageRequestBuilder placeholder(Drawable drawable);

    ImageRequestBuilder errorRes(@DrawableRes int res);

    ImageRequestBuilder scaleType(ImageView.ScaleType type);

    /**
     * The scale by the code some screens pass: 1 crops the picture to fill the view, 2 fits the
     * whole picture inside it; any other code keeps the view's own scale type.
     */
    default ImageRequestBuilder scaleType(int mode) {
        if (mode == 1) {
            return scaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (mode == 2) {
            return scaleType(ImageView.ScaleType.FIT_CENTER);
        }
        return this;
    }

    default ImageRequestBuilder scaleMode(int mode) {
        return scaleType(mode);
    }

    ImageRequestBuilder sizeMultiplier(float sizeMultiplier);

    ImageRequestBuilder roundedCorners(int radius);

    ImageRequestBuilder circleCrop();

    ImageRequestBuilder rotate(int degrees);

    ImageRequestBuilder asBitmap();

    ImageRequestBuilder listener(LoadCallback loadCallback);

    void loadBitmap(BitmapCallback bitmapCallback);

    ImageRequestBuilder config(ImageLoaderConfig config);

    void into(ImageView imageView);

    default ImageRequestBuilder loadUrl(String url) {
        return load(url);
    }

    default ImageRequestBuilder loadResource(@DrawableRes int res) {
        return load(res);
    }

    default ImageRequestBuilder placeholder(@DrawableRes int res) {
        return placeholderRes(res);
    }

    default ImageRequestBuilder error(@DrawableRes int res) {
        return errorRes(res);
    }

    /** A square size. */
    default ImageRequestBuilder size(int side) {
        return resize(side, side);
    }

    default ImageRequestBuilder radius(int radius) {
        return roundedCorners(radius);
    }

    default ImageRequestBuilder corner(int radius) {
        return roundedCorners(radius);
    }

    default ImageRequestBuilder roundCorner(int radius) {
        return roundedCorners(radius);
    }

    default ImageRequestBuilder roundCorners(int radius) {
        return roundedCorners(radius);
    }

    default ImageRequestBuilder cornerRadius(int radius) {
        return roundedCorners(radius);
    }

    default ImageRequestBuilder asCircle() {
        return circleCrop();
    }

    /** The request as built so far; into or loadBitmap still starts it. */
    default ImageRequestBuilder build() {
        return this;
    }
}
