/*
 * Static helpers over lists of boxed doubles: an arithmetic mean, and the least-squares slope of y
 * against x.
 */
package com.meituan.mars.floorrecognition;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class SignalStats {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("78446d613dc718b1e453b5e575f475d4");
    }

    // 最小二乘斜率，x 以第一个取值为基准
    public static final double computeSlope(List<Double> xArray, List<Double> yArray) {
        Object[] objArr = {xArray, yArray};
        ChangeQuickRedirect changeQuickRedirect = SignalStats.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "c39d1b8d80262aebd762a391bdafca2f", 4611686018427387904L)) {
            return (Double) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "c39d1b8d80262aebd762a391bdafca2f");
        }
        // With u = x - x[0], the loop accumulates the mean of u, the mean of y, Σu² and Σuy, then
        // returns (Σuy - n·ū·ȳ)/(Σu² - n·ū²). Shifting x leaves the slope unchanged and keeps the
        // squares small. Example: x = [10,11,12] and y = [1,3,5] give u = [0,1,2], ū = 1, ȳ = 3,
        // Σuy = 13, Σu² = 5, so the slope is (13-9)/(5-3) = 2.
        int size = xArray.size();
        double d = 0.0d;
        double d2 = 0.0d;
        double d3 = 0.0d;
        double d4 = 0.0d;
        // yArray needs at least as many elements as xArray, or get(i) throws. With fewer than two
        // distinct x values both numerator and denominator are zero, so an empty list or a single
        // point yields NaN.
        for (int i = 0; i < xArray.size(); i++) {
            double doubleValue = xArray.get(i).doubleValue() - xArray.get(0).doubleValue();
            d2 += doubleValue / size;
            d3 += yArray.get(i).doubleValue() / size;
            d4 += Math.pow(doubleValue, 2.0d);
            d += yArray.get(i).doubleValue() * doubleValue;
        }
        int i2 = size;
        return (d - (i2 * d2 * d3)) / (d4 - (i2 * Math.pow(d2, 2.0d)));
    }

    public static final double mean(List<Double> values) {
        Object[] objArr = {values};
        ChangeQuickRedirect changeQuickRedirect = SignalStats.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "12e188b39347d3351a6ce2f684c26e47", 4611686018427387904L)) {
            return ((Double) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "12e188b39347d3351a6ce2f684c26e47")).doubleValue();
        }
        // Each element is divided by the size before it is added, so an empty list returns 0.0
        // without any division by zero.
        double d = 0.0d;
        for (Double num : values) {
            d += num.doubleValue() / values.size();
        }
        return d;
    }
}
