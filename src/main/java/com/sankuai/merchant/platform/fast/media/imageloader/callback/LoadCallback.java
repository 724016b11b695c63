package com.sankuai.merchant.platform.fast.media.imageloader.callback;

/**
 * The outcome of one image request: the loaded resource with the loader's extra info, or the
 * model that failed with the reason.
 */
public interface LoadCallback {
    void onSuccess(Object resource, Object extra);

    void onFailure(Object model, Exception e);
}
