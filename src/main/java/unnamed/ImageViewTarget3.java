/*
 * Binds an image-loading target to an ImageView: setDrawable, the failure and cleared drawables,
 * and the DrawableHost reads and writes all go straight to the view's image drawable. When a
 * resource is ready, a non-null DrawableTarget2 gets the first chance to show it through handle.
 * If that target is absent or handle returns false, the subclass's setResource displays the
 * resource instead.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public abstract class ImageViewTarget3<Z> extends BaseViewTarget<ImageView, Z> implements DrawableTarget2.DrawableHost {
    public ImageViewTarget3(ImageView view) {
        super(view);
    }

    @Override
    public Drawable getDrawable2() {
        return this.view.getDrawable();
    }

    @Override
    public void setDrawable2(Drawable drawable) {
        this.view.setImageDrawable(drawable);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable drawable) {
        this.view.setImageDrawable(drawable);
    }

    @Override
    public void onResourceReady(Z resource, DrawableTarget2<? super Z> drawableTarget) {
        if (drawableTarget == null || !drawableTarget.handle(resource, this)) {
            this.setResource(resource);
        }

    }

    @Override
    public void setDrawable(Drawable drawable) {
        this.view.setImageDrawable(drawable);
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
        this.view.setImageDrawable(drawable);
    }

    protected abstract void setResource(Z resource);
}
