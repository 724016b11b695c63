package com.sankuai.merchant.platform.base.imageloader;

import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.sankuai.merchant.platform.base.imageloader.callback.ImageLoadCallback;

import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.fast.media.imageloader.adapter.ImageRequestBuilder;
import com.sankuai.merchant.platform.fast.media.imageloader.callback.LoadCallback;

import unnamed.BitmapCallback7;
import unnamed.ImageLoader5;

/**
 * Puts an image (a url or a drawable resource) into an ImageView under the names the platform
 * screens call: {@code getInstance().load(url).placeholder(res).roundCorner(dp).resize(w, h)
 * .into(view)}. Each chain is one request, loaded by {@link ImageLoader2}.
 */
public class ImageLoader3 {
    private Object source;
    @DrawableRes
    private int placeholderRes;
    @DrawableRes
    private int errorRes;
    private ImageView.ScaleType scaleType;
    private int cornerDp;
    private int width;
    private int height;
    private LoadCallback callback;

    private ImageLoader3() {
    }

    /** A new request. */
    public static ImageLoader3 getInstance() {
        return new ImageLoader3();
    }

    public ImageLoader3 load(Object source) {
        this.source = source;
        return this;
    }

    public ImageLoader3 loadUrl(String url) {
        return load(url);
    }

    public ImageLoader3 loadResource(@DrawableRes int res) {
        return load(res);
    }

    public ImageLoader3 placeholder(@DrawableRes int res) {
        this.placeholderRes = res;
        return this;
    }

    /** The image shown when loading fails. */
    public ImageLoader3 error(@DrawableRes int res) {
        this.errorRes = res;
        return this;
    }

    public ImageLoader3 scaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    /** Rounds the image's corners by radiusDp. */
    public ImageLoader3 roundCorner(int radiusDp) {
        this.cornerDp = radiusDp;
        return this;
    }

    public ImageLoader3 resize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * Fits the image to its view the way covers are shown: scaled to fill it and cropped at the
     * centre, unless a scale type was set.
     */
    public ImageLoader3 transform() {
        if (this.scaleType == null) {
            this.scaleType = ImageView.ScaleType.CENTER_CROP;
        }
        return this;
    }

    /** Told when the image has loaded or failed. */
    public ImageLoader3 callback(LoadCallback callback) {
        this.callback = callback;
        return this;
    }

    public void into(ImageView view) {
        if (view == null) {
            return;
        }
        ImageRequestBuilder request = ImageLoader2.getInstance().load(source);
        if (placeholderRes != 0) {
            request = request.placeholderRes(placeholderRes);
        }
        if (errorRes != 0) {
            request = request.errorRes(errorRes);
        }
        if (scaleType != null) {
            request = request.scaleType(scaleType);
        }
        if (cornerDp > 0) {
            request = request.roundedCorners(cornerDp);
        }
        if (width > 0 && height > 0) {
            request = request.resize(width, height);
        }
        if (callback != null) {
            request = request.listener(callback);
        }
        request.into(view);
    }

    /** Loads the image as a bitmap and hands it to the callback (onLoadFailed when it can't be had). */
    public void into(final ImageLoadCallback callback) {
        if (callback == null) {
            return;
        }
        ImageLoader5.getInstance().load(source).callback(new BitmapCallback7() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                callback.onLoaded(bitmap);
            }

            @Override
            public void onFailed() {
                callback.onLoadFailed();
            }
        });
    }
}
