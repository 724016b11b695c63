package com.sankuai.merchant.business.datacenter.linechart;

import com.sankuai.merchant.R;
import com.sankuai.merchant.business.datacenter.data.History;
import com.sankuai.merchant.business.datacenter.data.LineChartItem;
import com.sankuai.merchant.coremodule.ui.widget.linechart.LineSeries;
import com.sankuai.merchant.coremodule.ui.widget.linechart.XAxisItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart item's two platforms side by side: the mt values in blue with the fill and the marker,
 * the dp values in orange.
 */
public class DoubleLineChartAdapter extends com.sankuai.merchant.coremodule.ui.widget.linechart.LineChartAdapter {
    private final List<History> histories = new ArrayList<>();
    private final LineSeries mtSeries = new LineSeries();
    private final LineSeries dpSeries = new LineSeries();

    public DoubleLineChartAdapter(LineChartItem item) {
        fill(item);
        dpSeries.getLineSet().setLineColor(R.color.biz_business_orange_value);
        dpSeries.getFillSet().setEnabled(false);
        dpSeries.getMarkerSet().setEnabled(false);
    }

    private void fill(LineChartItem item) {
        histories.clear();
        if (item != null && item.getHistories() != null) {
            histories.addAll(item.getHistories());
        }
    }

    public void setData(LineChartItem item) {
        fill(item);
        notifyDataChanged();
    }

    @Override
    public List<XAxisItem> getLabels() {
        return new ArrayList<XAxisItem>(histories);
    }

    @Override
    public int getSetCount() {
        return 2;
    }

    @Override
    public List<Float> getValues(int index) {
        return HistoryValues.of(histories, index == 0 ? HistoryValues.MT : HistoryValues.DP);
    }

    @Override
    public LineSeries getSeries(int index) {
        return index == 0 ? mtSeries : dpSeries;
    }
}
