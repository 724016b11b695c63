package com.sankuai.merchant.business.datacenter.data;

import android.support.annotation.Keep;

/**
 * One row of an analysis detail list: its name, its business type (1 group buying, 2 pay at the
 * store) and the two figures shown side by side.
 */
@Keep
public class ItemInfo {
    private String name;
    private int bizType;
    private InfoValue left;
    private InfoValue right;

    public String getName() {
        return name;
    }

    public int getBizType() {
        return bizType;
    }

    public InfoValue getLeft() {
        return left;
    }

    public InfoValue getRight() {
        return right;
    }
}
