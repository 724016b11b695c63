/*
 * Describes a bar chart: the selected tab, the bar color, width and left offset, the indicator
 * name, a decimals flag, and the bars as x and y pairs. Only setyValue in the nested item class
 * checks PatchProxy. Every other accessor reads or writes its field directly.
 */
package com.sankuai.merchant.applet.sdk.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class BarChartData {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String scale; // 选中的Tab
    /**
     * Stored as a String, so any conversion into a color happens outside this class; null until
     * set.
     */
    private String color; // 柱状图颜色
    /**
     * A plain int with no unit or range check here; it defaults to 0 when never set, as does
     * barLeftPadding.
     */
    private int barWidth; // 柱子宽度
    private int barLeftPadding; // 第一组柱子左端距Y轴的距离
    private String indicator; // 指标名
    private List<BarChartDataItem> bars; // 需要显示的柱状图， 时间+值
    /**
     * Defaults to false when never set.
     */
    private boolean showDecimals; // 数值是否展示小数位


    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
    }

    public int getBarLeftPadding() {
        return barLeftPadding;
    }

    public void setBarLeftPadding(int barLeftPadding) {
        this.barLeftPadding = barLeftPadding;
    }

    public String getIndicator() {
        return indicator;
    }

    public void setIndicator(String indicator) {
        this.indicator = indicator;
    }

    public List<BarChartDataItem> getBars() {
        return bars;
    }

    public void setBars(List<BarChartDataItem> bars) {
        this.bars = bars;
    }

    public boolean isShowDecimals() {
        return showDecimals;
    }

    public void setShowDecimals(boolean showDecimals) {
        this.showDecimals = showDecimals;
    }

    @Keep
    public static class BarChartDataItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The x value is kept as text and the y value as a double; each pair is one entry of bars.
         */
        private String xValue;
        private double yValue;

        public double getyValue() {
            return yValue;
        }

        public void setyValue(double yValue) {
            Object[] os = new Object[]{Double.valueOf(yValue)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // When PatchProxy supports this setter, the call is dispatched and returns early, so
            // yValue keeps its previous value.
            if (PatchProxy.isSupport(os, this, redirect, false, "87fa25f4bed80f1b5d4e8fa947d0360e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(os, this, redirect, false, "87fa25f4bed80f1b5d4e8fa947d0360e");
                return;
            }
            this.yValue = yValue;
        }

        public String getxValue() {
            return xValue;
        }

        public void setxValue(String xValue) {
            this.xValue = xValue;
        }
    }
}
