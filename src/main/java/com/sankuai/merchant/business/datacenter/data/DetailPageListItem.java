package com.sankuai.merchant.business.datacenter.data;

import android.support.annotation.Keep;

import java.util.List;

/** One page of an analysis detail list, with the list's title and tip and whether more pages follow. */
@Keep
public class DetailPageListItem {
    private String title;
    private String tip;
    private boolean hasMore;
    private List<ItemInfo> items;

    public String getTitle() {
        return title;
    }

    public String getTip() {
        return tip;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public List<ItemInfo> getItems() {
        return items;
    }
}
