package com.sankuai.merchant.business.datacenter.linechart;

import com.sankuai.merchant.business.datacenter.data.History;
import com.sankuai.merchant.business.datacenter.data.QuotaEnum;
import com.sankuai.merchant.coremodule.ui.widget.linechart.LineSeries;
import com.sankuai.merchant.coremodule.ui.widget.linechart.XAxisItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One metric's history on a chart: one line of each point's y, labelled by its x. The metric
 * (quota) is kept for the chart's marker.
 */
public class LineChartAdapter extends com.sankuai.merchant.coremodule.ui.widget.linechart.LineChartAdapter {
    private final List<History> histories = new ArrayList<>();
    private final LineSeries series = new LineSeries();
    private QuotaEnum quotaEnum;

    public LineChartAdapter(List<History> histories, QuotaEnum quotaEnum) {
        fill(histories, quotaEnum);
    }

    private void fill(List<History> histories, QuotaEnum quotaEnum) {
        this.histories.clear();
        if (histories != null) {
            this.histories.addAll(histories);
        }
        this.quotaEnum = quotaEnum;
    }

    public void setData(List<History> histories, QuotaEnum quotaEnum) {
        fill(histories, quotaEnum);
        notifyDataChanged();
    }

    public QuotaEnum getQuotaEnum() {
        return quotaEnum;
    }

    @Override
    public List<XAxisItem> getLabels() {
        return new ArrayList<XAxisItem>(histories);
    }

    @Override
    public int getSetCount() {
        return 1;
    }

    @Override
    public List<Float> getValues(int index) {
        return HistoryValues.of(histories, HistoryValues.TOTAL);
    }

    @Override
    public LineSeries getSeries(int index) {
        return series;
    }
}
