/*
 * Shows a loaded Bitmap in its ImageView by overriding ImageViewTarget3's setResource hook.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageViewBitmapTarget extends ImageViewTarget3<Bitmap> {
    static {
        com.meituan.android.paladin.a.c(-6419083579859786058L);
    }

    public ImageViewBitmapTarget(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(Bitmap resource) {
        view.setImageBitmap(resource);
    }
}
