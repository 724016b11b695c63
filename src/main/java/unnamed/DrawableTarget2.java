/*
 * Lets a handler act on a value of type R through a host that exposes its view and two drawable
 * slots.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface DrawableTarget2<R> {

    public interface DrawableHost {
        Drawable getDrawable2();

        void setDrawable2(Drawable drawable);

        View getView();

        void setDrawable(Drawable drawable);
    }

    boolean handle(R r, DrawableHost drawableHost);
}
