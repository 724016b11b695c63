package com.dianping.parrot.kit.widget.bubble;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The picture of an image message, sized to the picture's proportions within MAX_SIDE_DP and at
 * least MIN_SIDE_DP on its shorter side.
 */
public class BubbleImageView extends ImageView {

    public static final float MAX_SIDE_DP = 150f;
    public static final float MIN_SIDE_DP = 60f;

    public BubbleImageView(Context context) {
        super(context);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sizes the view for a picture of width x height; a size of 0 gives a square of MAX_SIDE_DP. */
    public void setSize(float width, float height) {
        float density = getResources().getDisplayMetrics().density;
        float max = MAX_SIDE_DP * density;
        float min = MIN_SIDE_DP * density;
        int w;
        int h;
        if (width <= 0 || height <= 0) {
            w = (int) max;
            h = (int) max;
        } else {
            float scale = max / Math.max(width, height);
            float sw = width * scale;
            float sh = height * scale;
            float shorter = Math.min(sw, sh);
            if (shorter < min) {
                float up = min / shorter;
                sw = Math.min(sw * up, max);
                sh = Math.min(sh * up, max);
            }
            w = (int) sw;
            h = (int) sh;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(w, h);
        } else {
            params.width = w;
            params.height = h;
        }
        setLayoutParams(params);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
