package com.meituan.doraemon.api.component.imagepicker.widgets.photoview;

import android.widget.ImageView;

/**
 * Covers taps on whitespace, which OnPhotoTapListener ignores.
 */
public interface OnOutsidePhotoTapListener {
    /**
     * Callback when the user tapped outside of the photo
     *
     * @param imageView - Image view created by extending PhotoView
     */
    void onOutsidePhotoTap(ImageView imageView);
}
