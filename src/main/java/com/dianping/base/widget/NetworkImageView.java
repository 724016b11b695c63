package com.dianping.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.dianping.imagemanager.DPNetworkImageView;

/**
 * The network image view of the base screens (guide layers, tab items): a DPNetworkImageView that
 * can be placed in layouts.
 */
public class NetworkImageView extends DPNetworkImageView {

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
    }

    /** Shows a drawable from the app itself in place of a downloaded picture. */
    public void setLocalDrawable(Drawable drawable) {
        setImageDrawable(drawable);
    }
}
