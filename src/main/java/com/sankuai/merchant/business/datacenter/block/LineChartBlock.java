/*
 * Shows one metric's history as a line chart with a title and a tap marker. updateChart looks up
 * the metric from the detail type and builds the title from the period text table and the metric
 * name. It creates the chart adapter on the first call and only refreshes its data on later calls.
 * Each call also installs a new marker listener, which formats the touched point's value and ring
 * figure. The block hides itself when there is no root view, no history or no metric for the type.
 */
package com.sankuai.merchant.business.datacenter.block;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.datacenter.data.History;
import com.sankuai.merchant.business.datacenter.data.QuotaEnum;
import com.sankuai.merchant.business.datacenter.linechart.LineChartAdapter;
import com.sankuai.merchant.business.datacenter.linechart.SimpleMarkerView;
import com.sankuai.merchant.coremodule.tools.util.ChartFormatUtils;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils;
import com.sankuai.merchant.coremodule.ui.widget.linechart.DataLineChart;

import java.util.List;

public class LineChartBlock extends LinearLayout {

    /**
     * Every method below checks this first: when PatchProxy.isSupport reports a redirect for the
     * method, accessDispatch runs instead and the normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the detail type and title index from the last updateChart call that showed the chart;
     * calls that hide the block leave them unchanged.
     */
    public int detailType;
    public int titleIndex;
    /**
     * Holds the metric for the detail type. The assignment inside updateChart's condition sets it
     * to null when the lookup fails, while an empty history or a missing root view leaves the old
     * value.
     */
    public QuotaEnum quotaEnum;
    private View rootView;
    /**
     * Created by the first updateChart call that shows the chart and reused afterwards, so the
     * chart is given an adapter only once.
     */
    private LineChartAdapter lineChartAdapter;
    private DataLineChart lineChart;

    public LineChartBlock(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c91d316ec05548e01b0b122168a45b86", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c91d316ec05548e01b0b122168a45b86", new Class[]{Context.class}, Void.TYPE);
        } else {
            initView();
        }
    }

    public LineChartBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "6548e0c4aed5e31e606725441108f847", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "6548e0c4aed5e31e606725441108f847", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            initView();
        }
    }


    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1f5dd977d75b70a5ccb81b24a41f04ed", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1f5dd977d75b70a5ccb81b24a41f04ed", new Class[0], Void.TYPE);
        } else {
            // Inflates into this layout itself. If the redirect branch runs instead, rootView
            // stays null and every later updateChart call hides the block.
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.business_line_chart_block, this);
            lineChart = (DataLineChart) rootView.findViewById(R.id.line_chart);
        }
    }

    public void updateChart(final List<History> histories, final int detailType, final int titleIndex) {
        if (PatchProxy.isSupport(new Object[]{histories, new Integer(detailType), new Integer(titleIndex)}, this, changeQuickRedirect, false, "15f940d751cf58cee5699fe47f8fa189", 4611686018427387904L, new Class[]{List.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{histories, new Integer(detailType), new Integer(titleIndex)}, this, changeQuickRedirect, false, "15f940d751cf58cee5699fe47f8fa189", new Class[]{List.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // All three checks must pass, and the metric lookup is an assignment that runs only after
        // the first two succeed.
        if (rootView != null && !CollectionUtils.isEmpty(histories) && (quotaEnum = QuotaEnum.getQuotaByDetailType(detailType)) != null) {
            this.titleIndex = titleIndex;
            this.detailType = detailType;
            TextView title = (TextView) rootView.findViewById(R.id.line_chart_title);
            // titleIndex picks a row of PERIOD_TEXTS and must be in range; column 2 of that row is
            // joined directly in front of the metric name to fill the title format.
            title.setText(getContext().getString(com.sankuai.merchant.R.string.business_detail_line_chart_title, ChartFormatUtils.PERIOD_TEXTS[titleIndex][2] + quotaEnum.quota));
            if (null == lineChartAdapter) {
                lineChartAdapter = new LineChartAdapter(histories, quotaEnum);
                lineChartAdapter.bindChart(lineChart);
                lineChart.setLineChartAdapter(lineChartAdapter);
            } else {
                lineChartAdapter.setData(histories, quotaEnum);
            }
            // A new marker view is built on every call and passed to the chart together with a new
            // listener.
            final SimpleMarkerView simpleMarkerView = new SimpleMarkerView(getContext(), R.layout.food_custom_marker_view);
            lineChart.setOnRefreshMarkerView(simpleMarkerView, new DataLineChart.OnRefreshMarkerListener() {


                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRefreshMarker(int index) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "4efff02abacca66fe92270b03f435b1b", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "4efff02abacca66fe92270b03f435b1b", new Class[]{Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    // The listener reads the captured parameters, not the fields, so it formats
                    // with the values of the call that installed it; quotaEnum below is the outer
                    // field written on this line.
                    LineChartBlock.this.quotaEnum = QuotaEnum.getQuotaByDetailType(detailType);
                    String bottomTitle = quotaEnum.quota;
                    // Column 1 of the same PERIOD_TEXTS row fills the comparison text.
                    String rightText = getResources().getString(com.sankuai.merchant.R.string.business_detail_compare, ChartFormatUtils.PERIOD_TEXTS[titleIndex][1]);
                    // index must be a valid position in histories; the value is formatted with the
                    // metric's homePointStyle.
                    String yText = ChartFormatUtils.formatNumber(histories.get(index).getY().doubleValue(), quotaEnum.homePointStyle);
                    // Only detail type 9 gets a percent sign added to the formatted value.
                    if (9 == detailType) {
                        yText += "%";
                    }

                    Double ring = histories.get(index).getRing();
                    // At index 0 the marker shows neither the ring value nor the compare text.
                    if (0 == index) {
                        ring = null;
                        rightText = null;
                    }
                    simpleMarkerView.bindSummaryData(yText, ring, bottomTitle, rightText);
                }
            });

            setVisibility(VISIBLE);
            lineChart.setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
