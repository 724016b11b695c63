/*
 * This is the static-image counterpart of GifRequest. into() checks that the target view and its
 * Activity are still usable, initializes ImageLoader, and then passes the params to loadImg.
 */
package com.sankuai.xm.imageloader;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

/**
 * 图片(Bitmap)请求封装
 */
public class ImageRequest {
    private ImageParams mImgParams;

    public ImageRequest(ImageParams imageParams) {
        mImgParams = imageParams;
    }

    public void into(View view) {
        if (view == null) {
            return;
        }
        Context ctx = view.getContext();
        if (ctx == null) {
            return;
        }
        // Only Activity contexts are checked. Other contexts, such as an application context, go
        // straight to loading.
        if (ctx instanceof Activity) {
            Activity activity = (Activity) ctx;
            if (activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                return;
            }
        }

        ImageLoader.initInstance(ctx);
        ImageLoader.getModelLoader().loadImg(ctx, view, mImgParams);
    }
}
