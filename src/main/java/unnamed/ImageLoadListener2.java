/*
 * Callbacks for when an image load starts, succeeds with a bitmap, or fails.
 */
package unnamed;

import android.graphics.Bitmap;

@Deprecated
public interface ImageLoadListener2 {
    public void onImageLoadStart();

    public void onImageLoadSuccess(Bitmap bitmap);

    public void onImageLoadFailed();
}
