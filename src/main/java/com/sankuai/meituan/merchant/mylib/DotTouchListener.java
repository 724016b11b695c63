package com.sankuai.meituan.merchant.mylib;

/** Told which dot of a {@link LineChartView} was tapped: its index and its text. */
public interface DotTouchListener {
    void onDotSelected(int index, String text);
}
