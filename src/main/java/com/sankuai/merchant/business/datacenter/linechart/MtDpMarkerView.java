/*
 * Fills a chart marker for one point of a line chart with the overall value, the two per-platform
 * values and a change rate against the previous point. The constructor inflates a fixed layout
 * through the MarkerView superclass and caches the child views. bindData then reads one History
 * entry of a LineChartItem by index and writes text and colours into those cached views. Null,
 * empty or out-of-range input writes nothing, so the marker keeps whatever the last valid call
 * showed. Both offset methods report zero.
 */
package com.sankuai.merchant.business.datacenter.linechart;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.datacenter.data.History;
import com.sankuai.merchant.business.datacenter.data.LineChartItem;
import com.sankuai.merchant.coremodule.tools.util.ChartFormatUtils;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils;
import com.sankuai.merchant.coremodule.ui.widget.linechart.MarkerView;

public class MtDpMarkerView extends MarkerView {
    /**
     * PatchProxy.isSupport reads this hook in every method here. When it reports a redirect, the
     * call goes to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private RelativeLayout contentLayout;
    private LinearLayout mtDpSumLayout;
    private TextView titleText;
    private TextView numText;
    private LinearLayout compareContent;
    private TextView compareTitleText;
    private TextView compareNumText;
    private TextView mtDpDataText;

    public MtDpMarkerView(Context context) {
        super(context, R.layout.food_double_marker_view);
        // If the redirect handles construction, the return skips the lookups below and every view
        // field stays null.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "553a7a467b5531e87674a5be3fc2f800", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "553a7a467b5531e87674a5be3fc2f800", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.contentLayout = (RelativeLayout) findViewById(com.sankuai.merchant.home.R.id.tv_content);
        this.mtDpSumLayout = (LinearLayout) findViewById(R.id.mt_dp_sum);
        this.titleText = (TextView) findViewById(R.id.marker_tv_title);
        this.numText = (TextView) findViewById(R.id.marker_tv_num);
        this.compareContent = (LinearLayout) findViewById(R.id.compare_content);
        this.compareTitleText = (TextView) findViewById(R.id.marker_tv_compare_title);
        this.compareNumText = (TextView) findViewById(R.id.marker_tv_compare_num);
        this.mtDpDataText = (TextView) findViewById(R.id.mt_dp_data);
    }

    public void bindData(int position, LineChartItem lineChartItem, String title, String compareTitle) {
        float changeRate;
        if (PatchProxy.isSupport(new Object[]{new Integer(position), lineChartItem, title, compareTitle}, this, changeQuickRedirect, false, "63886d6b81e5b80a45322e1e07dc9ab0", 4611686018427387904L, new Class[]{Integer.TYPE, LineChartItem.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), lineChartItem, title, compareTitle}, this, changeQuickRedirect, false, "63886d6b81e5b80a45322e1e07dc9ab0", new Class[]{Integer.TYPE, LineChartItem.class, String.class, String.class}, Void.TYPE);
        } else if (lineChartItem == null || CollectionUtils.isEmpty(lineChartItem.getHistories()) || position < 0 || position >= lineChartItem.getHistories().size()) {
        } else {
            // Reached only when the item is non-null, its histories are non-empty and 0 <=
            // position < size. The null and empty checks run before size() is read, so bad input
            // returns silently instead of throwing.
            History history = lineChartItem.getHistories().get(position);
            this.titleText.setText(title);
            // The item's point setting is the second formatNumber argument here and for both
            // platform values below, so all three numbers are formatted alike.
            this.numText.setText(ChartFormatUtils.formatNumber(history.getY().floatValue(), lineChartItem.getPoint()));
            // The datacenter_mt_dp_data format string receives two arguments: first the formatted
            // MtY, then the formatted DpY.
            this.mtDpDataText.setText(getResources().getString(com.sankuai.merchant.R.string.datacenter_mt_dp_data, ChartFormatUtils.formatNumber(history.getMtY().floatValue(), lineChartItem.getPoint()), ChartFormatUtils.formatNumber(history.getDpY().floatValue(), lineChartItem.getPoint())));
            // Only positions 2 and above get a computed rate. For example, position 3 compares
            // histories[3].y with histories[2].y, while positions 0 and 1 use zero.
            if (position > 1) {
                float currentValue = history.getY().floatValue();
                changeRate = ChartFormatUtils.calculateChangeRate(currentValue, lineChartItem.getHistories().get(position - 1).getY().floatValue());
            } else {
                changeRate = 0.0f;
            }
            // A null compareTitle hides the whole compare row whatever the rate. The title and
            // numbers above are still written.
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
    }

    /**
     * Returns zero for any input, as does getYOffset below.
     */
    @Override // com.sankuai.merchant.coremodule.ui.widget.linechart.MarkerView
    public int getXOffset(float f) {
        return 0;
    }

    @Override // com.sankuai.merchant.coremodule.ui.widget.linechart.MarkerView
    public int getYOffset(float f) {
        return 0;
    }
}
