package com.sankuai.xm.integration.imageloader;

import android.content.Context;
import android.view.View;

/**
 * An image loading engine behind the integration ImageLoader: loads still images and GIFs into a
 * view as ImageParams say.
 */
public interface IImageModelLoader {

    void loadImg(Context context, View view, ImageParams params);

    void loadGif(Context context, View view, ImageParams params);
}
