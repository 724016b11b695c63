/*
 * Lets any resource type T reuse a Drawable-based result factory. create asks the wrapped factory
 * for a Drawable target and wraps it. The wrapper turns each handled resource into a Bitmap with
 * the subclass's toBitmap, builds a BitmapDrawable from it and passes that to the wrapped target.
 * The no-argument constructor wraps a FadeTransitionFactory.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public abstract class BitmapDrawableLoader<T> implements ResultFactory<T> {
    private final ResultFactory<Drawable> drawableLoader;

    @Override
    public DrawableTarget2<T> create(boolean context, boolean isResourceCloseCachingDrawable) {
        DrawableTarget2<Drawable> target = drawableLoader.create(context, isResourceCloseCachingDrawable);
        return new DrawableWrapper(target);
    }

    protected abstract Bitmap toBitmap(T resource);

    public BitmapDrawableLoader() {
        this(new FadeTransitionFactory());
    }

    public BitmapDrawableLoader(ResultFactory<Drawable> drawableLoader) {
        this.drawableLoader = drawableLoader;
    }

    private class DrawableWrapper implements DrawableTarget2<T> {
        private final DrawableTarget2<Drawable> delegate;

        public DrawableWrapper(DrawableTarget2<Drawable> delegate) {
            this.delegate = delegate;
        }

        @Override
        public boolean handle(T drawable, DrawableHost transition) {
            Resources resources = transition.getView().getResources();
            // The drawable takes the host view's Resources, which set its target density, and
            // toBitmap runs again on every handle call.
            BitmapDrawable result = new BitmapDrawable(resources, toBitmap(drawable));
            return delegate.handle(result, transition);
        }
    }
}
