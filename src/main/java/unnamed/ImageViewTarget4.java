/*
 * Keeps the ImageView passed to the constructor in a public field and returns it from getTarget().
 * The constructor stores it without a null check, and when a PatchProxy redirect is registered the
 * field is left unset.
 */
package unnamed;

import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageViewTarget4 extends com.squareup.picasso.e {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView imageView;

    public ImageViewTarget4(ImageView imageView) {
        if (PatchProxy.isSupport(new Object[]{imageView}, this, changeQuickRedirect, 6402296)) {
            PatchProxy.accessDispatch(new Object[]{imageView}, this, changeQuickRedirect, 6402296);
        } else {
            this.imageView = imageView;
        }
    }

    public ImageView getTarget() {
        return imageView;
    }
}
