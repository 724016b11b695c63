package com.sankuai.merchant.coremodule.ui.widget.linechart;

import android.content.Context;
import android.graphics.RectF;

/**
 * What the layers of a {@link DataLineChart} share: the view's bounds, the content area the data is
 * drawn in, the value range and the highlighted index. It maps an index to an x and a value to a y.
 */
public class ChartRenderer {
    private final Context context;
    private RectF bounds;
    private RectF contentBounds;
    private int highlightIndex;
    private float maxValue;
    private float minValue;

    public ChartRenderer(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public RectF getBounds() {
        return bounds;
    }

    public void setBounds(RectF bounds) {
        this.bounds = bounds;
    }

    public RectF getContentBounds() {
        return contentBounds;
    }

    public void setContentBounds(RectF contentBounds) {
        this.contentBounds = contentBounds;
    }

    public float getContentLeft() {
        return contentBounds == null ? 0f : contentBounds.left;
    }

    public float getContentTop() {
        return contentBounds == null ? 0f : contentBounds.top;
    }

    public float getContentRight() {
        return contentBounds == null ? 0f : contentBounds.right;
    }

    public float getContentBottom() {
        return contentBounds == null ? 0f : contentBounds.bottom;
    }

    public float getContentWidth() {
        return contentBounds == null ? 0f : contentBounds.width();
    }

    public float getContentHeight() {
        return contentBounds == null ? 0f : contentBounds.height();
    }

    public int getHighlightIndex() {
        return highlightIndex;
    }

    public void setHighlightIndex(int highlightIndex) {
        this.highlightIndex = highlightIndex;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public float getMinValue() {
        return minValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    /**
     * The x of point index out of count, spaced evenly across the content width as the chart's
     * touch handling expects; a single point sits in the middle.
     */
    public float getX(int index, int count) {
        if (count <= 1) {
            return getContentLeft() + getContentWidth() / 2;
        }
        return getContentLeft() + getContentWidth() * index / (count - 1);
    }

    /** The y of value between the min and max value; an empty range puts it on the bottom. */
    public float getY(float value) {
        float range = maxValue - minValue;
        if (range <= 0f) {
            return getContentBottom();
        }
        return getContentBottom() - (value - minValue) / range * getContentHeight();
    }
}
