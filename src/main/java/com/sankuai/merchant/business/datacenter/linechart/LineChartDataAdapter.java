package com.sankuai.merchant.business.datacenter.linechart;

import com.sankuai.merchant.coremodule.ui.widget.linechart.DataLineChart;
import com.sankuai.merchant.coremodule.ui.widget.linechart.LineSeries;
import com.sankuai.merchant.coremodule.ui.widget.linechart.XAxisItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A bare list of values as one line with no x labels, as in the data center's top section.
 */
public class LineChartDataAdapter extends com.sankuai.merchant.coremodule.ui.widget.linechart.LineChartAdapter {
    private final List<Double> values = new ArrayList<>();
    private final LineSeries series = new LineSeries();

    public LineChartDataAdapter(List<Double> values) {
        fill(values);
    }

    private void fill(List<Double> values) {
        this.values.clear();
        if (values != null) {
            this.values.addAll(values);
        }
    }

    public void attachChart(DataLineChart chart) {
        bindChart(chart);
    }

    public void setData(List<Double> values) {
        fill(values);
        notifyDataChanged();
    }

    @Override
    public List<XAxisItem> getLabels() {
        List<XAxisItem> labels = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            labels.add(UNLABELLED);
        }
        return labels;
    }

    @Override
    public int getSetCount() {
        return 1;
    }

    @Override
    public List<Float> getValues(int index) {
        List<Float> result = new ArrayList<>();
        for (Double value : values) {
            result.add(value == null ? 0f : value.floatValue());
        }
        return result;
    }

    @Override
    public LineSeries getSeries(int index) {
        return series;
    }

    private static final XAxisItem UNLABELLED = new XAxisItem() {
        @Override
        public String getDisplayX() {
            return "";
        }

        @Override
        public String getDetailX() {
            return "";
        }

        @Override
        public float getGridLength() {
            return 0f;
        }
    };
}
