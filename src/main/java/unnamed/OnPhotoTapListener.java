package unnamed;

import android.widget.ImageView;

/**
 * Callback for a tap on an ImageView, given with the tap's position.
 */
public interface OnPhotoTapListener {

    /**
     * Called when the user taps on a photo.
     *
     * @param view - View the user tapped.
     * @param x - horizontal position of the tap.
     * @param y - vertical position of the tap.
     */
    void onPhotoTap(ImageView view, float x, float y);
}
