package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * A frame taken out of a video, shown in one image view at a time. release() clears that view and
 * frees the bitmap.
 */
public class FrameBitmap {
    private Bitmap bitmap;
    private WeakReference<ImageView> target;

    public FrameBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Remembers the view that shows this frame, so release() can take the frame off it. */
    public void attach(ImageView imageView) {
        this.target = imageView == null ? null : new WeakReference<>(imageView);
    }

    public void release() {
        ImageView view = target != null ? target.get() : null;
        if (view != null) {
            view.setImageBitmap(null);
        }
        target = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
