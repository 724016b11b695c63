/*
 * Gesture callbacks for a photo view that read all their state from a PhotoViewAttacher. A
 * confirmed single tap inside the displayed image goes to the photo tap listener as fractions of
 * the image size; other taps go to the view tap listener as raw view coordinates. A double tap
 * flips the scale between the attacher's minimum and maximum around the tapped point.
 */
package com.sankuai.xm.ui.view.photodrawee;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CustomOnDoubleTabListener implements GestureDetector.OnDoubleTapListener {
    private PhotoViewAttacher photoViewAttacher;

    public CustomOnDoubleTabListener(PhotoViewAttacher attacher) {
        setPhotoViewAttacher(attacher);
    }

    private void setPhotoViewAttacher(PhotoViewAttacher photoViewAttacher) {
        this.photoViewAttacher = photoViewAttacher;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (null != photoViewAttacher) {
            ImageView imageView = photoViewAttacher.getImageView();
            if (photoViewAttacher.getOnPhotoTapListener() != null) {
                final RectF displayRect = photoViewAttacher.getDisplayRect();
                if (null != displayRect) {
                    final float x = e.getX(), y = e.getY();
                    // Check to see if the user tapped on the photo
                    if (displayRect.contains(x, y)) {

                        // Fraction across the image: with left 100, width 400 and x 300, the
                        // result is (300 - 100) / 400 = 0.5, and yResult works the same way.
                        float xResult = (x - displayRect.left)
                                / displayRect.width();
                        float yResult = (y - displayRect.top)
                                / displayRect.height();
                        photoViewAttacher.getOnPhotoTapListener().onPhotoTap(imageView,
                                xResult, yResult);
                        // Returning here skips the view tap listener below for taps that land on
                        // the image.
                        return true;
                    }
                }
            }
            // Reached when there is no photo listener, no display rect, or the tap fell outside
            // it; the method still returns false.
            if (photoViewAttacher.getOnViewTapListener() != null) {
                photoViewAttacher.getOnViewTapListener().onViewTap(imageView,e.getX(), e.getY());
            }
        }

        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent ev) {
        if(null != photoViewAttacher) {
            try {
                float scale = photoViewAttacher.getScale();
                float x = ev.getX();
                float y = ev.getY();
                // At or above the maximum it zooms out to the minimum, between minimum and maximum
                // it zooms in to the maximum, and below the minimum it goes to the minimum; with
                // min 1 and max 3, scale 1.5 goes to 3 and scale 3 goes to 1.
                if(scale >= photoViewAttacher.getMaximumScale()) {
                    photoViewAttacher.setScale(photoViewAttacher.getMinimumScale(),x,y,true);
                }else {
                    if (scale >= photoViewAttacher.getMinimumScale()
                            && scale < photoViewAttacher.getMaximumScale()) {
                        photoViewAttacher.setScale(photoViewAttacher.getMaximumScale(),
                                x, y, true);
                    } else {
                        photoViewAttacher.setScale(photoViewAttacher.getMinimumScale(),
                                x, y, true);
                    }
                }
            } catch (ArrayIndexOutOfBoundsException e) {
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
