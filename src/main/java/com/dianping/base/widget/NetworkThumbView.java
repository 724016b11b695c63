package com.dianping.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A network image view for thumbnails. Subclasses that draw the bitmap themselves (the circle
 * views) read the state kept here: the scale type to restore once the real picture replaces a
 * placeholder, the rotation of the picture in degrees, and whether a placeholder is showing.
 */
public class NetworkThumbView extends NetworkImageView {

    /** The scale type of the picture, put back when a loaded bitmap replaces the placeholder; null keeps the current one. */
    public ImageView.ScaleType savedScaleType;

    /** Rotation of the picture in degrees, applied when its bitmap is set; 0 leaves it as it is. */
    public int direction;

    /** Whether the view shows a placeholder rather than the loaded picture. */
    public boolean currentPlaceholder;

    public NetworkThumbView(Context context) {
        super(context);
    }

    public NetworkThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkThumbView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
    }
}
