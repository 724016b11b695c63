package com.dianping.videoview.widget.scale;

import android.widget.ImageView;

/**
 * How a video (or its preview picture) fills its view: whole and centred, stretched to the view's
 * width, stretched to fill it, or scaled to cover it and cropped.
 */
public enum VideoScaleType {
    FIT_CENTER,
    FIT_X,
    FIT_XY,
    CENTER_CROP;

    /** The picture scale type that shows a preview the way this shows the video. */
    public ImageView.ScaleType toImageScaleType() {
        switch (this) {
            case FIT_XY:
                return ImageView.ScaleType.FIT_XY;
            case CENTER_CROP:
                return ImageView.ScaleType.CENTER_CROP;
            case FIT_X:
                return ImageView.ScaleType.MATRIX;
            default:
                return ImageView.ScaleType.FIT_CENTER;
        }
    }
}
