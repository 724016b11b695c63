package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Shows a loaded {@link Drawable} in an {@link ImageView}; {@link TargetFactory} makes one for any
 * Drawable resource class.
 */
public class DrawableTarget extends ImageViewTarget3<Drawable> {

    public DrawableTarget(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(Drawable resource) {
        view.setImageDrawable(resource);
    }
}
