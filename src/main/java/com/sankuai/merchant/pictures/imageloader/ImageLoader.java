package com.sankuai.merchant.pictures.imageloader;

import android.content.Context;
import android.widget.ImageView;

/**
 * The picture module's image loader: one picture into one ImageView, as the older screens' loader
 * ({@link com.sankuai.merchant.platform.base.component.imageloader.ImageLoader}) does it.
 */
public class ImageLoader extends com.sankuai.merchant.platform.base.component.imageloader.ImageLoader {

    protected ImageLoader(Context context, ImageView imageView) {
        super(context, imageView);
    }

    public static ImageLoader with(Context context, ImageView imageView) {
        return new ImageLoader(context, imageView);
    }
}
