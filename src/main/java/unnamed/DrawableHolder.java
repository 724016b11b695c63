package unnamed;

import android.graphics.drawable.Drawable;

import java.util.Objects;

/**
 * With the DrawableHolder, we can get a Drawable object shared like a ConstantState class.
 */
public abstract class DrawableHolder<T extends Drawable> implements RecyclableResource<T> {

    protected final T drawable;
    protected PlayerInfo listener;

    /**
     * Fails fast with NullPointerException, so get() can rely on drawable being non-null.
     */
    public DrawableHolder(T drawable) {
        Objects.requireNonNull(drawable, "Drawable must not be null!");
        this.drawable = drawable;
    }

    @Override
    public void setKey(PlayerInfo listener) {
        this.listener = listener;
    }

    @Override
    public PlayerInfo getKey() {
        return listener;
    }

    @Override
    public final T get() {
        // A new Drawable instance built from the shared ConstantState
        return (T) drawable.getConstantState().newDrawable();
    }

}
