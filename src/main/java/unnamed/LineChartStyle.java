/*
 * Holds the look of a line chart: background and line colour, text size and the text shown when
 * there is no data. The constructor fills in defaults through applyDefaults, and callers then
 * change any field through the plain getters and setters.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class LineChartStyle {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int backgroundColor;
    public int lineColor;
    public int textSize;
    public String emptyText;

    static {
        com.meituan.android.paladin.a.c(4944656655154856555L);
    }

    public LineChartStyle() {
        // If a patch replaces applyDefaults, the fields keep the Java defaults 0 and null.
        applyDefaults();
    }

    private void applyDefaults() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LineChartStyle.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4072957)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4072957);
            return;
        }
        // The colour fields hold resource ids from R.color, not resolved colour values.
        setBackgroundColor(R.color.biz_business_detail_line_chart_bg);
        setEmptyText("no line chart data");
        setLineColor(R.color.biz_business_detail_mt_blue);
        // The text size, by contrast, is stored as the pixel size returned for R.dimen.sp_15.
        setTextSize(ViewUtils6.getAppDimenPixelSize(R.dimen.sp_15));
    }

    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    public int getLineColor() {
        return this.lineColor;
    }

    public int getTextSize() {
        return this.textSize;
    }

    public String getEmptyText() {
        return this.emptyText;
    }

    public void setBackgroundColor(int i) {
        this.backgroundColor = i;
    }

    public void setLineColor(int i) {
        this.lineColor = i;
    }

    public void setTextSize(int i) {
        this.textSize = i;
    }

    public void setEmptyText(String str) {
        this.emptyText = str;
    }
}
