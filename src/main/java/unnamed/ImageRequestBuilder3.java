/*
 * Fluent image request: each setter returns the builder for chaining, load sets the source, and
 * into ends the chain on an ImageView.
 */
package unnamed;

import android.widget.ImageView;

public interface ImageRequestBuilder3 {
    // 占位图
    ImageRequestBuilder3 placeholder(int resId);

    ImageRequestBuilder3 load(Object model);

    void into(ImageView target);

    ImageRequestBuilder3 scaleType(ImageView.ScaleType scaleType);

    // 设置回调
    ImageRequestBuilder3 options(ResultCallback30 callback);


    // 设置变换
    ImageRequestBuilder3 transform(StateFlags transformation);
}
