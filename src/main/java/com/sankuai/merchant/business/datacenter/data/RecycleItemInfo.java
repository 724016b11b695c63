/*
 * Describes one row of the kind that BizOfflineModel and BizOnlineModel list: an int id, a name,
 * an InfoValue on the left and right, and a list of bottom InfoValue entries. Every member is a
 * plain accessor that stores and returns references as given.
 */
package com.sankuai.merchant.business.datacenter.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class RecycleItemInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null if never set; getBottoms returns it as is rather than an empty list.
     */
    private List<InfoValue> bottoms;
    /**
     * Primitive int, so a row whose id was never set reads as 0.
     */
    private int id;
    private InfoValue left;
    private String name;
    private InfoValue right;

    public RecycleItemInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ccc572ff560adc7bb3134b28cf36ceed", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ccc572ff560adc7bb3134b28cf36ceed", new Class[0], Void.TYPE);
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public InfoValue getLeft() {
        return this.left;
    }

    public void setLeft(InfoValue left) {
        this.left = left;
    }

    public InfoValue getRight() {
        return this.right;
    }

    public void setRight(InfoValue right) {
        this.right = right;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<InfoValue> getBottoms() {
        return this.bottoms;
    }

    public void setBottoms(List<InfoValue> bottoms) {
        this.bottoms = bottoms;
    }
}
