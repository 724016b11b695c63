/*
 * This is the contract each concrete loader implements. GifRequest calls loadGif and ImageRequest
 * calls loadImg with the params built by RequestBuilder.
 */
package com.sankuai.xm.imageloader;

import android.content.Context;
import android.view.View;

/**
 * 所有具体load实现均要通过此处代理
 */
public interface IImageModelLoader {
    float MIN_SCALE_GAP = 0.6f;
    float MIN_DIFF_GAP = 0.4f;
    int UNKNOWN = -1;

    void loadImg(Context ctx, View view, ImageParams params);

    void loadGif(Context ctx, View view, ImageParams params);
}
