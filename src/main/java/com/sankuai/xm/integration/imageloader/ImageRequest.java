package com.sankuai.xm.integration.imageloader;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * A still-image request, loaded into a view unless the view's activity is finishing or destroyed.
 */
public class ImageRequest {

    private final ImageParams mImgParams;

    public ImageRequest(ImageParams imageParams) {
        mImgParams = imageParams;
    }

    public void into(View view) {
        Context context = view == null ? null : view.getContext();
        if (context == null || isGone(context)) {
            return;
        }
        ImageLoader.getModelLoader().loadImg(context, view, mImgParams);
    }

    static boolean isGone(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }
}
