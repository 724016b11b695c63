/*
 * Carries the settings and points for a line chart. Chart-wide values cover decimal display, scale
 * and two legend names, and lines holds Line objects, each with a colour, a name and an ordered
 * list of Point values. Each Point pairs a numeric y value with an x-axis label and a text for the
 * second indicator. The class only stores these values and does no checks on colours, scale or
 * list sizes.
 */
package com.sankuai.merchant.applet.sdk.model;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class LineChartData {
    private boolean showDecimals;   // 是否显示小数点
    /**
     * Stored as text, so no numeric format is enforced here.
     */
    private String scale;
    private String indicatorName;   // 图例
    private boolean hasSubIndicator;    // 是否有另一个指标
    private String subIndicatorName;    // 图例2
    private List<Line> lines; // 当前主指标跟某次数据的折线对应关系

    public boolean isShowDecimals() {
        return showDecimals;
    }

    public void setShowDecimals(boolean showDecimals) {
        this.showDecimals = showDecimals;
    }




    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getIndicatorName() {
        return indicatorName;
    }

    public void setIndicatorName(String indicatorName) {
        this.indicatorName = indicatorName;
    }

    /**
     * Bean-style naming of a boolean field called hasSubIndicator yields this isHasSubIndicator
     * accessor.
     */
    public boolean isHasSubIndicator() {
        return hasSubIndicator;
    }

    public void setHasSubIndicator(boolean hasSubIndicator) {
        this.hasSubIndicator = hasSubIndicator;
    }

    public String getSubIndicatorName() {
        return subIndicatorName;
    }

    public void setSubIndicatorName(String subIndicatorName) {
        this.subIndicatorName = subIndicatorName;
    }

    public List<Line> getLines() {
        return lines;
    }

    public void setLines(List<Line> lines) {
        this.lines = lines;
    }

    @Keep
    public static class Line {
        private String color;   // 当前折线的颜色
        private String lineName;    // 当前折线的名称
        private List<Point> points; // 当前折线的所有点

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getLineName() {
            return lineName;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public List<Point> getPoints() {
            return points;
        }

        public void setPoints(List<Point> points) {
            this.points = points;
        }
    }

    @Keep
    public static class Point {
        /**
         * Stored as a double whatever showDecimals says.
         */
        private double yValue;
        private String xValue;  // 当前折线的点对应的X轴文字
        private String subValue;    // 当前折线的点对应的另一个指标的文字
        /**
         * Empty constructor, so yValue starts at 0.0 and both texts start null until the setters
         * fill them.
         */
        public Point() {
        }

        /**
         * The accessors getyValue and setyValue keep the field's lower-case first letter rather
         * than the usual getYValue form.
         */
        public double getyValue() {
            return yValue;
        }

        public String getxValue() {
            return xValue;
        }

        public void setyValue(double yValue) {
            this.yValue = yValue;
        }

        public void setxValue(String xValue) {
            this.xValue = xValue;
        }

        public String getSubValue() {
            return subValue;
        }

        public void setSubValue(String subValue) {
            this.subValue = subValue;
        }

    }
}
