package com.sankuai.merchant.platform.base.imageloader;

import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.fast.media.imageloader.adapter.ImageRequestBuilder;
import com.sankuai.merchant.platform.fast.media.imageloader.callback.LoadCallback;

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
}
