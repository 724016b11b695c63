package com.sankuai.meituan.merchant.mylib;

import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

/** The dots of a {@link LineChartView} and the colour of the line through them. */
public class ChartSeries {
    final LineChartView chart;
    List<ChartPoint> points = new ArrayList<>();
    int color = R.color.bg_theme;

    ChartSeries(LineChartView chart) {
        this.chart = chart;
    }

    ChartSeries setPoints(List<ChartPoint> points) {
        this.points = points;
        return this;
    }

    ChartSeries setColor(int color) {
        this.color = color;
        return this;
    }

    int size() {
        return points.size();
    }

    int getValue(int index) {
        return points.get(index).value;
    }

    /** The dot at index; an index past the end gives the last dot, a negative one the first. */
    ChartPoint getPoint(int index) {
        return points.get(index >= points.size() ? points.size() - 1 : Math.max(index, 0));
    }
}
