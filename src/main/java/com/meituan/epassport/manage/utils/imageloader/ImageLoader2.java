/*
 * A process-wide singleton that forwards image request building to one static
 * ImageLoaderAdapterImpl. That adapter is created from the EPassportManager context the first time
 * the singleton is built. Every caller shares that single delegate, so each builder call feeds the
 * same underlying request until into is called. load, setScaleType and setPlaceholder return this
 * singleton. setCallback and setLoadState return whatever the delegate returns, so chained calls
 * after them continue on that object.
 */
package com.meituan.epassport.manage.utils.imageloader;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.meituan.epassport.base.EPassportManager;
import com.meituan.epassport.manage.utils.imageloader.adapter.ImageLoaderAdapterImpl;
import com.meituan.epassport.manage.utils.imageloader.adapter.ImageRequestBuilder;
import com.meituan.epassport.manage.utils.imageloader.callback.ImageLoadCallback;

public class ImageLoader2 implements ImageRequestBuilder {

    /**
     * Static and created only when still null, so the adapter is built once, on the first
     * constructor call.
     */
    private static ImageRequestBuilder delegate;

    public static ImageLoadState config;

    public static class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        private static ImageLoader2 INSTANCE = new ImageLoader2();

        /**
         * INSTANCE is created when SingletonHolder is first loaded, which happens on the first
         * getInstance call.
         */
        public static ImageLoader2 getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    public static ImageLoader2 getInstance() {
        return SingletonHolder.getInstance();
    }

    private ImageLoader2() {
        if (delegate == null) {
            delegate = new ImageLoaderAdapterImpl(EPassportManager.getContext());
        }
        // The constructor starts a request with whatever the static config holds when the
        // singleton is first created; it is null unless assigned earlier.
        load(config);
    }

    @Override
    public ImageLoader2 load(Object target) {
        delegate.load(target);
        return this;
    }

    @Override
    public ImageRequestBuilder setScaleType(ImageView.ScaleType scaleType) {
        delegate.setScaleType(scaleType);
        return this;
    }

    @Override
    public ImageRequestBuilder setPlaceholder(int placeholder) {
        delegate.setPlaceholder(placeholder);
        return this;
    }

    @Override
    public ImageRequestBuilder setCallback(ImageLoadCallback callback) {
        return delegate.setCallback(callback);
    }

    @Override
    public ImageRequestBuilder setLoadState(ImageLoadState loadState) {
        return delegate.setLoadState(loadState);
    }

    @Override
    public void into(ImageView target) {
        delegate.into(target);
    }
}
