package com.sankuai.merchant.business.datacenter.data;

import android.support.annotation.Keep;

import java.util.List;

/** The flow-source block: its title, its explanation tip and one item a source. */
@Keep
public class FlowItemListInfo {
    private String title;
    private String tip;
    private List<FlowItemInfo> items;

    public String getTitle() {
        return title;
    }

    public String getTip() {
        return tip;
    }

    public List<FlowItemInfo> getItems() {
        return items;
    }
}
