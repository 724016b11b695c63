package com.sankuai.merchant.pictures.imageloader;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * The picture picker's loader of thumbnails and previews: a picture (url or uri) into one
 * ImageView, with a placeholder, optionally scaled.
 */
public class PictureLoader extends com.sankuai.merchant.platform.base.component.imageloader.ImageLoader {

    protected PictureLoader(Context context, ImageView imageView) {
        super(context, imageView);
    }

    public static PictureLoader with(Context context, ImageView imageView) {
        return new PictureLoader(context, imageView);
    }

    public static PictureLoader create(Context context, ImageView imageView) {
        return new PictureLoader(context, imageView);
    }

    /** Loads the picture at the uri scaled to width x height pixels, the placeholder meanwhile. */
    public void loadImage(Uri uri, int placeholderRes, int width, int height) {
        load(uri, placeholderRes, width, height);
    }
}
