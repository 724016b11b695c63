/*
 * An ImageView that drops its drawable as soon as it is detached from the window, so a detached
 * view no longer keeps its image.
 */
package com.sankuai.merchant.platform.base.component.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 从窗口移除时清空图片.
 */
public class RecyclerImageView extends ImageView {

    public RecyclerImageView(Context context) {
        super(context);
    }

    public RecyclerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Re-attaching does not bring the image back; it must be set again.
        setImageDrawable(null);
    }

}
