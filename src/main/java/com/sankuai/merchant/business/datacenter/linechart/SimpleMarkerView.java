/*
 * Fills a chart marker either from one history point or from values the caller has already
 * prepared. The caller picks the layout id, and the constructor looks up the title, number and
 * compare views inside it. bindHistoryData uses dataType to choose a series, then formats its
 * value and a change rate against the previous point. bindSummaryData writes text the caller
 * formatted and a rate the caller supplied. Both share one compare-row rule: hidden without a
 * compare title, blue with no added sign for a negative rate, orange with "+" otherwise.
 */
package com.sankuai.merchant.business.datacenter.linechart;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.datacenter.data.History;
import com.sankuai.merchant.business.datacenter.data.LineChartItem;
import com.sankuai.merchant.coremodule.tools.util.ChartFormatUtils;
import com.sankuai.merchant.coremodule.ui.widget.linechart.MarkerView;

public class SimpleMarkerView extends MarkerView {
    /**
     * Redirect hook checked at the top of each method. When PatchProxy supports a redirect,
     * accessDispatch runs instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView numText;
    private TextView titleText;
    private TextView compareTitleText;
    private TextView compareNumText;
    private View compareContent;

    /**
     * The layout behind layoutId must contain the five ids looked up below. Android's findViewById
     * returns null for any id the layout lacks, and a later bind would then fail on that field.
     */
    public SimpleMarkerView(Context context, int layoutId) {
        super(context, layoutId);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(layoutId)}, this, changeQuickRedirect, false, "9c1c1dbeccdf1a6b87092c747f7e8844", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(layoutId)}, this, changeQuickRedirect, false, "9c1c1dbeccdf1a6b87092c747f7e8844", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.numText = (TextView) findViewById(R.id.marker_tv_num);
        this.titleText = (TextView) findViewById(R.id.marker_tv_title);
        this.compareTitleText = (TextView) findViewById(R.id.marker_tv_compare_title);
        this.compareNumText = (TextView) findViewById(R.id.marker_tv_compare_num);
        // Kept as a plain View because only its visibility is ever changed.
        this.compareContent = findViewById(R.id.compare_content);
    }

    @Override // com.sankuai.merchant.coremodule.ui.widget.linechart.MarkerView
    public int getXOffset(float f) {
        return 0;
    }

    @Override // com.sankuai.merchant.coremodule.ui.widget.linechart.MarkerView
    public int getYOffset(float f) {
        return 0;
    }

    /**
     * Callers must pass a non-null item and a position inside its histories, because both are used
     * with no check and List.get throws on a bad index. dataType 1, 2 and 3 read Y, MtY and DpY;
     * any other value takes the default branch.
     */
    public void bindHistoryData(int position, LineChartItem lineChartItem, String compareTitle, int dataType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), lineChartItem, compareTitle, new Integer(dataType)}, this, changeQuickRedirect, false, "c6523343e2f0c7d95db353e5aeb0333b", 4611686018427387904L, new Class[]{Integer.TYPE, LineChartItem.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), lineChartItem, compareTitle, new Integer(dataType)}, this, changeQuickRedirect, false, "c6523343e2f0c7d95db353e5aeb0333b", new Class[]{Integer.TYPE, LineChartItem.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        String label;
        float changeRate;
        // Starts at zero because the default branch reads no history value, so that case displays
        // a formatted zero.
        float value = 0.0f;
        History history = lineChartItem.getHistories().get(position);
        // 1: overall, 2 and 3: the two single platforms
        switch (dataType) {
            case 1:
                // The label is the fixed prefix, then the item's own title, then a trailing space.
                label = "整体" + lineChartItem.getTitle() + " ";
                value = history.getY().floatValue();
                // Every series case computes a rate only from position 2 onward, against the same
                // series one step back. For example, dataType 3 at position 4 compares
                // histories[4].dpY with histories[3].dpY, while positions 0 and 1 get zero.
                if (position > 1) {
                    changeRate = ChartFormatUtils.calculateChangeRate(value, lineChartItem.getHistories().get(position - 1).getY().floatValue());
                    break;
                }
                changeRate = 0.0f;
                break;
            case 2:
                label = "甲平台 ";
                value = history.getMtY().floatValue();
                if (position > 1) {
                    changeRate = ChartFormatUtils.calculateChangeRate(value, lineChartItem.getHistories().get(position - 1).getMtY().floatValue());
                    label = "甲平台 ";
                    break;
                }
                changeRate = 0.0f;
                break;
            case 3:
                label = "乙平台 ";
                value = history.getDpY().floatValue();
                if (position > 1) {
                    changeRate = ChartFormatUtils.calculateChangeRate(value, lineChartItem.getHistories().get(position - 1).getDpY().floatValue());
                    label = "乙平台 ";
                    break;
                }
                changeRate = 0.0f;
                break;
            default:
                // Unknown dataType: the label comes from the datacenter_dp_mt string, and both
                // value and rate stay zero.
                label = getResources().getString(com.sankuai.merchant.R.string.datacenter_dp_mt);
                changeRate = 0.0f;
                break;
        }
        this.titleText.setText(label);
        String valueText = ChartFormatUtils.formatNumber(value, lineChartItem.getPoint());
        // The percent flag affects only the main number. The compare number gets its own "%" below
        // either way.
        if (lineChartItem.isShowPercent()) {
            valueText = valueText + "%";
        }
        this.numText.setText(valueText);
        // A null compareTitle hides the row even when a rate was computed.
        if (compareTitle == null) {
            this.compareContent.setVisibility(View.GONE);
        } else if (changeRate < 0.0f) {
            this.compareContent.setVisibility(View.VISIBLE);
            this.compareTitleText.setText(compareTitle);
            this.compareTitleText.setTextColor(getResources().getColor(com.sankuai.merchant.h5.R.color.biz_business_detail_mt_blue));
            this.compareNumText.setTextColor(getResources().getColor(com.sankuai.merchant.h5.R.color.biz_business_detail_mt_blue));
            this.compareNumText.setText(ChartFormatUtils.formatNumber(changeRate, 2) + "%");
        } else {
            this.compareContent.setVisibility(View.VISIBLE);
            this.compareTitleText.setText(compareTitle);
            this.compareTitleText.setTextColor(getResources().getColor(com.sankuai.merchant.R.color.marker_view_orange));
            this.compareNumText.setTextColor(getResources().getColor(com.sankuai.merchant.R.color.marker_view_orange));
            this.compareNumText.setText("+" + ChartFormatUtils.formatNumber(changeRate, 2) + "%");
        }
    }

    /**
     * text is shown exactly as given, with no formatting. value is printed with "%" appended, so
     * it must already be scaled as a percentage; -3.5 shows as blue formatNumber text for -3.5
     * followed by "%". A null value hides the compare row, just as a null compareTitle does.
     */
    public void bindSummaryData(String text, Double value, String title, String compareTitle) {
        if (PatchProxy.isSupport(new Object[]{text, value, title, compareTitle}, this, changeQuickRedirect, false, "fb7db0650852985ec4881633d884876a", 4611686018427387904L, new Class[]{String.class, Double.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, value, title, compareTitle}, this, changeQuickRedirect, false, "fb7db0650852985ec4881633d884876a", new Class[]{String.class, Double.class, String.class, String.class}, Void.TYPE);
            return;
        }
        this.numText.setText(text);
        this.titleText.setText(title);
        if (compareTitle == null || value == null) {
            this.compareContent.setVisibility(View.GONE);
        } else if (value.doubleValue() < 0.0d) {
            this.compareContent.setVisibility(View.VISIBLE);
            this.compareTitleText.setText(compareTitle);
            this.compareTitleText.setTextColor(getResources().getColor(com.sankuai.merchant.h5.R.color.biz_business_detail_mt_blue));
            this.compareNumText.setTextColor(getResources().getColor(com.sankuai.merchant.h5.R.color.biz_business_detail_mt_blue));
            this.compareNumText.setText(ChartFormatUtils.formatNumber(value.doubleValue(), 2) + "%");
        } else {
            this.compareContent.setVisibility(View.VISIBLE);
            this.compareTitleText.setText(compareTitle);
            this.compareTitleText.setTextColor(getResources().getColor(com.sankuai.merchant.R.color.marker_view_orange));
            this.compareNumText.setTextColor(getResources().getColor(com.sankuai.merchant.R.color.marker_view_orange));
            this.compareNumText.setText("+" + ChartFormatUtils.formatNumber(value.doubleValue(), 2) + "%");
        }
    }
}
