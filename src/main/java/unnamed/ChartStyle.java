/*
 * Holds the drawing settings for a chart (line, grid, border, text and label options). The
 * constructor fills them with defaults, and they can then be changed through the setters or the
 * public fields. Nothing here validates values, so any int is stored as given, including a
 * negative width or count.
 */
package unnamed;

import com.sankuai.meituan.merchant.R;

public class ChartStyle {
    static {
        com.meituan.android.paladin.a.c(-3425001153264575021L);
    }

    /**
     * The public fields mirror the getters and setters, and each setter only assigns, so writing a
     * field directly has the same effect.
     */
    public boolean autoScale;
    public int lineColor;
    public int lineWidth;
    public boolean showGrid;
    public int gridColor;
    public int borderWidth;
    public int textColor;
    public int labelCount;
    public int textSize;
    public boolean showValues;

    public ChartStyle() {
        initDefaults();
    }

    /**
     * Text, grid and line colors all start as the same color resource ID rather than a resolved
     * ARGB value, so whatever draws with them must resolve the ID through Resources first.
     */
    private void initDefaults() {
        setAutoScale(false);
        setShowGrid(true);
        setTextColor(R.color.biz_business_detail_line_chart_grid_line);
        setGridColor(R.color.biz_business_detail_line_chart_grid_line);
        setLabelCount(5);
        setLineWidth(1);
        setLineColor(R.color.biz_business_detail_line_chart_grid_line);
        setBorderWidth(1);
        setShowValues(true);
        // Unlike the colors, text size is already converted here to pixels from the dimension
        // resource.
        setTextSize(ViewUtils6.getAppDimenPixelSize(R.dimen.sp_10));
    }

    public int getGridColor() {
        return gridColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getLineColor() {
        return lineColor;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public boolean isShowValues() {
        return showValues;
    }

    public boolean isShowGrid() {
        return showGrid;
    }

    public boolean isAutoScale() {
        return autoScale;
    }

    public void setShowValues(boolean showValues) {
        this.showValues = showValues;
    }

    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
    }

    public void setAutoScale(boolean autoScale) {
        this.autoScale = autoScale;
    }

    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setLabelCount(int labelCount) {
        this.labelCount = labelCount;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }
}
