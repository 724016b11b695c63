/*
 * Defines the target of an image load: it gets placeholder, failure and ready callbacks, reports
 * its size through a callback, and keeps its request.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface ImageTarget<R> extends LifecycleListener4 {
    void onLoadStarted(Drawable placeholder);

    void onLoadFailed(Exception e, Drawable errorDrawable);

    void getSize(IntPairCallback cb);

    void onResourceReady(R resource, DrawableTarget2<? super R> transition);

    void onLoadCleared(Drawable placeholder);

    ImageRequest3 getRequest();

    void setRequest(ImageRequest3 request);
}
