package com.sankuai.xm.integration.imageloader;

import android.content.Context;
import android.view.View;

/**
 * A GIF request: whether it plays at once and how many times it loops.
 */
public class GifRequest {

    private final ImageParams mImgParams;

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
        Context context = view == null ? null : view.getContext();
        if (context == null || ImageRequest.isGone(context)) {
            return;
        }
        ImageLoader.getModelLoader().loadGif(context, view, mImgParams);
    }
}
