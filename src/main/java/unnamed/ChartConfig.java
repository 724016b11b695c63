package unnamed;

import com.sankuai.meituan.merchant.R;

/**
 * Look of the line chart's marker: its stroke width and its colour (a color resource id, resolved
 * by the renderer).
 */
public class ChartConfig {
    public int strokeWidth;
    public int colorResId;

    public ChartConfig() {
        this.strokeWidth = 1;
        this.colorResId = R.color.biz_business_detail_mt_blue;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public int getColorResId() {
        return colorResId;
    }
}
