package com.sankuai.merchant.coremodule.ui.widget.linechart;

import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.tools.util.ColorParser;

/**
 * How one series of a {@link DataLineChart} is drawn: its line, the fill under it, its highlight
 * marker and the labels. Each part starts from its defaults.
 */
public class LineSeries {
    private DataLineSet lineSet;
    private FillSet fillSet;
    private MarkerSet markerSet;
    private LabelSet labelSet;

    public LineSeries() {
        lineSet = new DataLineSet();
        fillSet = new FillSet();
        fillSet.setFillDrawable(lineSet.getFillDrawable());
        fillSet.setEnabled(lineSet.isDrawFilled());
        markerSet = new MarkerSet();
        labelSet = new LabelSet();
    }

    public DataLineSet getLineSet() {
        return lineSet;
    }

    public void setLineSet(DataLineSet lineSet) {
        this.lineSet = lineSet;
    }

    public FillSet getFillSet() {
        return fillSet;
    }

    public void setFillSet(FillSet fillSet) {
        this.fillSet = fillSet;
    }

    public MarkerSet getMarkerSet() {
        return markerSet;
    }

    public void setMarkerSet(MarkerSet markerSet) {
        this.markerSet = markerSet;
    }

    public LabelSet getLabelSet() {
        return labelSet;
    }

    public void setLabelSet(LabelSet labelSet) {
        this.labelSet = labelSet;
    }

    /**
     * The fill under the series' line: a drawable resource clipped to the area below it. The default
     * max value is the top of the range when every value is 0.
     */
    public static class FillSet {
        private boolean enabled = true;
        private int fillDrawable;
        private float defaultMaxValue = 1f;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public int getFillDrawable() {
            return fillDrawable;
        }

        public void setFillDrawable(int fillDrawable) {
            this.fillDrawable = fillDrawable;
        }

        public float getDefaultMaxValue() {
            return defaultMaxValue;
        }

        public void setDefaultMaxValue(float defaultMaxValue) {
            this.defaultMaxValue = defaultMaxValue;
        }
    }

    /** The highlighted point: a vertical line and a dot in a colour resource, and the marker view. */
    public static class MarkerSet {
        private boolean enabled = true;
        private int color = R.color.biz_business_detail_mt_blue;
        private int radius = ColorParser.getDimensionPixelSize(R.dimen.dp_4);

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public int getRadius() {
            return radius;
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }
    }

    /** The x labels and axis: text and line colours (resource ids), text size in pixels. */
    public static class LabelSet {
        private int textColor = R.color.biz_business_detail_line_chart_Yaxis_text;
        private int lineColor = R.color.biz_business_detail_line_chart_grid_line;
        private int textSize = ColorParser.getDimensionPixelSize(R.dimen.sp_10);

        public int getTextColor() {
            return textColor;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public int getLineColor() {
            return lineColor;
        }

        public void setLineColor(int lineColor) {
            this.lineColor = lineColor;
        }

        public int getTextSize() {
            return textSize;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }
    }
}
