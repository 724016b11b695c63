package com.sankuai.merchant.platform.fast.media.imageloader.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoaderConfig;
import com.sankuai.merchant.platform.fast.media.imageloader.callback.BitmapCallback;
import com.sankuai.merchant.platform.fast.media.imageloader.callback.LoadCallback;

import unnamed.BitmapCallback7;
import unnamed.ImageLoader2;
import unnamed.ResultCallback28;

/**
 * The adapter ImageLoader2 loads through: it hands each step on to the app's image request
 * builder (the one ImageLoader5 uses), so both facades load with the same engine.
 */
public class ImageLoaderAdapter implements ImageRequestBuilder {
    private final ImageLoader2 request;

    public ImageLoaderAdapter(ImageLoader2 request) {
        this.request = request;
    }

    @Override
    public ImageRequestBuilder with(Context context) {
        request.with(context);
        return this;
    }

    @Override
    public ImageRequestBuilder load(Object image) {
        request.load(image);
        return this;
    }

    @Override
    public ImageRequestBuilder resize(int width, int height) {
        request.resize(width, height);
        return this;
    }

    @Override
    public ImageRequestBuilder placeholderRes(int res) {
        request.placeholder(res);
        return this;
    }

    /** The engine takes placeholders as resources only: a drawable leaves the request as it is. */
    @Override
    public ImageRequestBuilder placeholder(Drawable drawable) {
        return this;
    }

    @Override
    public ImageRequestBuilder errorRes(int res) {
        request.error(res);
        return this;
    }

    @Override
    public ImageRequestBuilder scaleType(ImageView.ScaleType type) {
        request.scaleType(type);
        return this;
    }

    /** The engine sizes by resize only: a multiplier leaves the request as it is. */
    @Override
    public ImageRequestBuilder sizeMultiplier(float sizeMultiplier) {
        return this;
    }

    @Override
    public ImageRequestBuilder roundedCorners(int radius) {
        request.cornerRadius(radius);
        return this;
    }

    @Override
    public ImageRequestBuilder circleCrop() {
        request.circleCrop();
        return this;
    }

    /** The engine has no rotation: the image is shown as stored. */
    @Override
    public ImageRequestBuilder rotate(int degrees) {
        return this;
    }

    /** Bitmaps come through loadBitmap; the request itself is unchanged. */
    @Override
    public ImageRequestBuilder asBitmap() {
        return this;
    }

    @Override
    public ImageRequestBuilder listener(final LoadCallback loadCallback) {
        request.listener(new ResultCallback28<Object>() {
            @Override
            public void onSuccess(Object tag, Object result) {
                loadCallback.onSuccess(result, tag);
            }

            @Override
            public void onError(Object tag, Exception e) {
                loadCallback.onFailure(tag, e);
            }
        });
        return this;
    }

    @Override
    public void loadBitmap(final BitmapCallback bitmapCallback) {
        request.loadInto(new BitmapCallback7() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                bitmapCallback.onBitmapLoaded(bitmap);
            }

            @Override
            public void onFailed() {
                bitmapCallback.onBitmapFailed();
            }
        });
    }

    /** The engine keeps the cache settings it was built with. */
    @Override
    public ImageRequestBuilder config(ImageLoaderConfig config) {
        return this;
    }

    @Override
    public void into(ImageView imageView) {
        request.into(imageView);
    }
}
