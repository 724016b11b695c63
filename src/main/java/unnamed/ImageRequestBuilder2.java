/*
 * Fluent image request contract: with, load and placeholder return the builder for chaining, while
 * into and listener end the chain.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

public interface ImageRequestBuilder2 {
    ImageRequestBuilder2 with(Context context);

    ImageRequestBuilder2 load(Object resourceId);

    ImageRequestBuilder2 placeholder(int resourceId);

    void into(ImageView target);

    void listener(BitmapCallback cb);
}
