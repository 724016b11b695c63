package com.sankuai.meituan.merchant.mylib;

/** Told when the dots of a {@link LineChartView} have reached their places: the selected one. */
public interface OnRenderCompleteListener {
    void onRenderComplete(int index, String text);
}
