/*
 * Callback receiving the tapped ImageView and the tap's x and y values.
 */
package unnamed;

import android.widget.ImageView;

public interface PhotoTapListener2 {
    void onPhotoTap(ImageView imageView, float x, float y);
}
