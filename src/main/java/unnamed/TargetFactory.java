/*
 * Chooses an ImageView target from the requested resource class and throws for classes it does not
 * handle.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class TargetFactory {

    @SuppressWarnings("unchecked")
    public <Z> ImageTarget<Z> createTarget(ImageView view, Class<Z> resourceClass) {
        // Checks run in order, so a class that is both a LoadedResource and a Drawable gets the
        // animated target. Bitmap is matched by equality, while the other two checks also accept
        // subclasses.
        if (LoadedResource.class.isAssignableFrom(resourceClass)) {
            // -1: the animation loops forever.
            return (ImageTarget<Z>) new ImageViewTarget(view, -1);
        }
        if (Bitmap.class.equals(resourceClass)) {
            return (ImageTarget<Z>) new ImageViewBitmapTarget(view);
        }
        if (Drawable.class.isAssignableFrom(resourceClass)) {
            return (ImageTarget<Z>) new DrawableTarget(view);
        }
        throw new IllegalArgumentException("Unhandled class: "
                + resourceClass + ", try .as*(Class).transcode(ResourceTranscoder)");
    }

    static {
        com.meituan.android.paladin.a.c(1758841227572668941L);
    }
}
