package com.sankuai.meituan.merchant.mylib;

/** Told when a {@link LineChartView} starts drawing new data. */
public interface OnRenderStartListener {
    void onRenderStart();
}
