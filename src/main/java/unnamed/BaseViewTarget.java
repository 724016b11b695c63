package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * An image target that shows its loads in a view: it measures the view for the load's size and
 * keeps the view's current request. The lifecycle and placeholder callbacks do nothing here;
 * subclasses that show placeholders override them.
 */
public abstract class BaseViewTarget<T extends View, Z> implements ImageTarget<Z> {
    public final T view;
    private ImageRequest3 request;

    public BaseViewTarget(T view) {
        if (view == null) {
            throw new NullPointerException("View must not be null!");
        }
        this.view = view;
    }

    public T getView() {
        return view;
    }

    /**
     * Reports the view's laid-out width and height; before layout, waits for the view's first
     * pre-draw pass.
     */
    @Override
    public void getSize(final IntPairCallback cb) {
        int w = view.getWidth();
        int h = view.getHeight();
        if (w > 0 && h > 0) {
            cb.onChanged(w, h);
            return;
        }
        final ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int width = view.getWidth();
                int height = view.getHeight();
                if (width > 0 && height > 0) {
                    ViewTreeObserver current = view.getViewTreeObserver();
                    if (current.isAlive()) {
                        current.removeOnPreDrawListener(this);
                    }
                    cb.onChanged(width, height);
                }
                return true;
            }
        });
    }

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

    @Override
    public String toString() {
        return "Target for: " + view;
    }
}
