package com.meituan.metrics.realtime_monitor;

import java.util.LinkedList;

/**
 * The recent values of one measure that the real-time monitor draws (the last minute at one a
 * second) and their current, lowest, highest and average value.
 */
public class RealTimeData {

    /** How many values are kept. */
    private static final int MAX_VALUES = 60;

    public final String unit;
    /** The top of the chart; 0 or less when the chart scales to the highest value kept. */
    public final double fixedMax;
    public final String name;
    public final LinkedList<Double> values = new LinkedList<>();
    public double current;
    public double min;
    public double max;
    public double average;
    private long count;

    public RealTimeData(String unit, double fixedMax, String name) {
        this.unit = unit;
        this.fixedMax = fixedMax;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Adds a value; min, max and average cover every value added. */
    public void add(double value) {
        values.addLast(value);
        while (values.size() > MAX_VALUES) {
            values.removeFirst();
        }
        current = value;
        if (count == 0) {
            min = value;
            max = value;
            average = value;
        } else {
            min = Math.min(min, value);
            max = Math.max(max, value);
            average = (average * count + value) / (count + 1);
        }
        count++;
    }

    /** The top of the chart: the fixed one, else the highest value kept (1 when none is above 0). */
    public Double getScaleMax() {
        if (fixedMax > 0) {
            return fixedMax;
        }
        double top = 0;
        for (Double value : values) {
            if (value != null && value > top) {
                top = value;
            }
        }
        return top > 0 ? top : 1d;
    }
}
