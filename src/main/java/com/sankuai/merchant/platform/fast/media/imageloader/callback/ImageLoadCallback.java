package com.sankuai.merchant.platform.fast.media.imageloader.callback;

/**
 * The callback screens hand to listener(...). Screens implement either pair of names: each
 * onSuccess/onFailure hands on to onLoadSuccess/onLoadFailed unless it is overridden.
 */
public interface ImageLoadCallback extends LoadCallback {
    @Override
    default void onSuccess(Object resource, Object extra) {
        onLoadSuccess(resource, extra);
    }

    @Override
    default void onFailure(Object model, Exception e) {
        onLoadFailed(model, e);
    }

    default void onLoadSuccess(Object resource, Object extra) {
    }

    default void onLoadFailed(Object model, Exception e) {
    }
}
