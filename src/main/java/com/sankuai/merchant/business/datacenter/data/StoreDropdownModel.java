/*
 * Holds two lists of IdAndName choices, a poi count and a tip. The fields are public and also have
 * getters and setters, so code can read or write them directly without the accessors. Neither path
 * copies or checks values.
 */
package com.sankuai.merchant.business.datacenter.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class StoreDropdownModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until set; getLeft returns the same reference.
     */
    public List<IdAndName> left;
    /**
     * Set independently of the lists; nothing here keeps it equal to their sizes.
     */
    public int poiCount;
    public List<IdAndName> right;
    public String tip;

    public StoreDropdownModel() {
        // Routes construction through PatchProxy.accessDispatch whenever PatchProxy.isSupport
        // accepts it.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b3c4ba1921461d8a52c6b16a6f79ee6e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b3c4ba1921461d8a52c6b16a6f79ee6e", new Class[0], Void.TYPE);
        }
    }

    public String getTip() {
        return this.tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public List<IdAndName> getLeft() {
        return this.left;
    }

    public void setLeft(List<IdAndName> left) {
        this.left = left;
    }

    public List<IdAndName> getRight() {
        return this.right;
    }

    public void setRight(List<IdAndName> right) {
        this.right = right;
    }

    public int getPoiCount() {
        return this.poiCount;
    }

    public void setPoiCount(int poiCount) {
        this.poiCount = poiCount;
    }
}
