/*
 * Fluent image load request: load, scaleType, transform, placeholder and callback each return a
 * request so calls can chain, and into, which returns nothing, ends the chain on an ImageView.
 */
package com.meituan.epassport.manage.utils.imageloader.adapter;

import android.widget.ImageView;

import com.meituan.epassport.manage.utils.imageloader.ImageTransformation;
import com.meituan.epassport.manage.utils.imageloader.callback.ImageLoadCallback;

public interface ImageLoaderRequest {
    ImageLoaderRequest load(Object url);

    void into(ImageView imageView);

    ImageLoaderRequest scaleType(ImageView.ScaleType scaleType);

    ImageLoaderRequest transform(ImageTransformation transform);

    ImageLoaderRequest placeholder(int resId);

    ImageLoaderRequest callback(ImageLoadCallback callback);
}
