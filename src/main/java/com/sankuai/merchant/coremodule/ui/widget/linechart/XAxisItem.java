package com.sankuai.merchant.coremodule.ui.widget.linechart;

/**
 * A point's x axis entry: the short label drawn under the axis, the full label shown in its
 * marker, and the length of its grid tick.
 */
public interface XAxisItem {
    String getDisplayX();

    String getDetailX();

    float getGridLength();
}
