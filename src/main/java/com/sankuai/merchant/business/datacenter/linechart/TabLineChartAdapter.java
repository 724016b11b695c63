package com.sankuai.merchant.business.datacenter.linechart;

import com.sankuai.merchant.business.datacenter.data.History;
import com.sankuai.merchant.business.datacenter.data.LineChartItem;
import com.sankuai.merchant.coremodule.ui.widget.linechart.LineSeries;
import com.sankuai.merchant.coremodule.ui.widget.linechart.XAxisItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The series of a chart item that the selected tab names: 1 overall, 2 and 3 the two platforms.
 */
public class TabLineChartAdapter extends com.sankuai.merchant.coremodule.ui.widget.linechart.LineChartAdapter {
    private final List<History> histories = new ArrayList<>();
    private final LineSeries series = new LineSeries();
    private int dataType;

    public TabLineChartAdapter(LineChartItem item, int dataType) {
        fill(item, dataType);
    }

    private void fill(LineChartItem item, int dataType) {
        histories.clear();
        if (item != null && item.getHistories() != null) {
            histories.addAll(item.getHistories());
        }
        this.dataType = dataType;
    }

    public void setData(LineChartItem item, int dataType) {
        fill(item, dataType);
        notifyDataChanged();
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
        return HistoryValues.of(histories, dataType);
    }

    @Override
    public LineSeries getSeries(int index) {
        return series;
    }
}
