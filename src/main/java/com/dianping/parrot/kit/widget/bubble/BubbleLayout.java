package com.dianping.parrot.kit.widget.bubble;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A chat bubble: holds a message's content on a rounded background of the bubble colour.
 */
public class BubbleLayout extends FrameLayout {

    public static final float CORNER_RADIUS_DP = 8f;

    public GradientDrawable bubbleDrawable;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bubbleDrawable = new GradientDrawable();
        bubbleDrawable.setCornerRadius(CORNER_RADIUS_DP * context.getResources().getDisplayMetrics().density);
        bubbleDrawable.setColor(0xFFFFFFFF);
        if (getBackground() == null) {
            setBackgroundDrawable(bubbleDrawable);
        }
    }

    public void setBubbleColor(int color) {
        bubbleDrawable.setColor(color);
        setBackgroundDrawable(bubbleDrawable);
    }
}
