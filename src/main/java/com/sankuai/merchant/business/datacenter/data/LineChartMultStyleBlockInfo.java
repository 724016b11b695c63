package com.sankuai.merchant.business.datacenter.data;

import android.support.annotation.Keep;

import java.util.List;

/** The charts a multi-style line chart block switches between. */
@Keep
public class LineChartMultStyleBlockInfo {
    private List<LineChartItem> items;

    public List<LineChartItem> getItems() {
        return items;
    }

    public void setItems(List<LineChartItem> items) {
        this.items = items;
    }
}
