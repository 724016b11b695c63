package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Base of the targets that are not views: it keeps the request it is given and lets the load and
 * lifecycle events pass; subclasses take the ones they need.
 */
public abstract class AbstractTarget<Z> implements ImageTarget<Z> {
    private ImageRequest3 request;

    @Override
    public ImageRequest3 getRequest() {
        return request;
    }

    @Override
    public void setRequest(ImageRequest3 request) {
        this.request = request;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
