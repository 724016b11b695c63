/*
 * Wraps the shared ImageParams of one request so that a caller can set autoplay and loop count on
 * it. On into(), after checking that the view and its Activity are still usable, it hands the
 * params to the model loader's loadGif.
 */
package com.sankuai.xm.imageloader;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

/**
 * gif 请求封装
 */
public class GifRequest {
    private ImageParams mImgParams;
    public static final int MAX_LOOP_COUNT = 65535;

    public GifRequest(ImageParams imageParams) {
        mImgParams = imageParams;
    }

    public GifRequest autoPlay(boolean autoPlay) {
        mImgParams.autoPlay = autoPlay;
        return this;
    }

    public GifRequest loopCount(int loopCount) {
        mImgParams.loopCount = loopCount;
        return this;
    }

    public void into(View view) {
        if (view == null) {
            return;
        }
        Context ctx = view.getContext();
        if (ctx == null) {
            return;
        }
        // Loading stops when the view's Activity is finishing or, from API 17 where isDestroyed
        // exists, destroyed. This means no load starts for a screen that is going away.
        if (ctx instanceof Activity) {
            Activity activity = (Activity) ctx;
            if (activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                return;
            }
        }

        // initInstance must run before getModelLoader, because until then the loader field is
        // still null.
        ImageLoader.initInstance(ctx);
        ImageLoader.getModelLoader().loadGif(ctx, view, mImgParams);
    }
}
