package com.sankuai.meituan.merchant.mylib;

import com.sankuai.meituan.merchant.R;

/**
 * One dot of a {@link LineChartView} (or one of its bottom labels): its value, its text, its place
 * on the chart and the place it moves to. Each animation step moves it a fixed distance towards
 * the target and lands on the target once closer than that.
 */
public class ChartPoint {
    int value;
    String text;
    int index;
    int x = -1;
    int y = -1;
    int targetX;
    int targetY;
    private final int stepSize;

    public ChartPoint(LineChartView chart, long value, String text) {
        this.value = (int) value;
        this.text = text;
        this.stepSize = chart.getPixelSize(R.dimen.dp_18);
    }

    ChartPoint setStart(int x, int y) {
        this.x = x;
        this.y = y;
        return this;
    }

    ChartPoint setTarget(int x, int y, Integer value, int index) {
        this.targetX = x;
        this.targetY = y;
        this.value = value;
        this.index = index;
        return this;
    }

    boolean isFinished() {
        return x == targetX && y == targetY;
    }

    void step() {
        x = approach(x, targetX);
        y = approach(y, targetY);
    }

    private int approach(int current, int target) {
        if (current < target) {
            current += stepSize;
        } else if (current > target) {
            current -= stepSize;
        }
        return Math.abs(target - current) < stepSize ? target : current;
    }

    @Override
    public String toString() {
        return "ChartPoint[x=" + x + ",y=" + y + ",targetX=" + targetX + ",targetY=" + targetY + "]";
    }
}
