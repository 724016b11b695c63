/*
 * Fluent contract: setters return the loader for chaining, and into takes the ImageView and
 * returns nothing.
 */
package com.sankuai.meituan.merchant.dawn.basic.image;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader2 {


    ImageLoader2 setContext(Context context);

    ImageLoader2 load(Object object);

    void into(ImageView view);

    ImageLoader2 roundCorners(int radius);

}
