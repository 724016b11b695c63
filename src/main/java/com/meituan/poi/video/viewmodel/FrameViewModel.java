package com.meituan.poi.video.viewmodel;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * One frame of a shot video, as the frame strip (FrameThumbnailAdapter) shows it: the frame's
 * bitmap.
 */
public class FrameViewModel {
    public Bitmap bitmap;

    public FrameViewModel(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Shows the frame in the view; a null view is left alone.
     */
    public void loadInto(ImageView imageView) {
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
