/*
 * Carries two IdAndName lists, left and right, plus a tip and a POI count. The fields are
 * package-private, so code in this package can read them without getters.
 */
package com.sankuai.merchant.food.datacenter.data;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.util.List;

@NoProGuard
public class StoreDropdownModel {
    List<IdAndName> left;
    List<IdAndName> right;
    String tip;
    int poiCount;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public List<IdAndName> getLeft() {
        return left;
    }

    public void setLeft(List<IdAndName> left) {
        this.left = left;
    }

    public List<IdAndName> getRight() {
        return right;
    }

    public void setRight(List<IdAndName> right) {
        this.right = right;
    }

    public int getPoiCount() {
        return poiCount;
    }

    public void setPoiCount(int poiCount) {
        this.poiCount = poiCount;
    }
}
