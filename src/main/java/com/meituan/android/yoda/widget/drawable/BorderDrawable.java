package com.meituan.android.yoda.widget.drawable;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.meituan.android.yoda.util.ResourceUtils;

/**
 * A rounded outline (an input's frame): set its colour, corner radius and stroke width (dp), then
 * build it.
 */
public class BorderDrawable extends GradientDrawable {
    private int color = Color.GRAY;
    private float cornerRadius;
    private float strokeWidth = 1.0F;

    public BorderDrawable color(int color) {
        this.color = color;
        return this;
    }

    public BorderDrawable cornerRadius(float dp) {
        this.cornerRadius = dp;
        return this;
    }

    public BorderDrawable strokeWidth(float dp) {
        this.strokeWidth = dp;
        return this;
    }

    public BorderDrawable build() {
        setShape(RECTANGLE);
        setColor(Color.TRANSPARENT);
        setCornerRadius(ResourceUtils.dp2px(cornerRadius));
        setStroke(Math.max(1, Math.round(ResourceUtils.dp2px(strokeWidth))), color);
        return this;
    }
}
