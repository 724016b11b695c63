/*
 * One list row with an int id, a name, left and right InfoValue cells and a list of bottom
 * InfoValue cells. BizOfflineModel, BizOnlineModel and StoresModel hold lists of these.
 */
package com.sankuai.merchant.food.datacenter.data;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.util.List;

@NoProGuard
public class RecycleItemInfo {
    private int id;

    private String name;

    private InfoValue left;

    private InfoValue right;

    private List<InfoValue> bottoms;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public InfoValue getLeft() {
        return left;
    }

    public void setLeft(InfoValue left) {
        this.left = left;
    }

    public InfoValue getRight() {
        return right;
    }

    public void setRight(InfoValue right) {
        this.right = right;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<InfoValue> getBottoms() {
        return bottoms;
    }

    public void setBottoms(List<InfoValue> bottoms) {
        this.bottoms = bottoms;
    }

}
