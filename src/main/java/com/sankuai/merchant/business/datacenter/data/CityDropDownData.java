/*
 * Acts as a top-level entry in a two-level dropdown: a city name whose children are its
 * PoiDropDownData list. The DropdownOnClickListener methods map straight onto the fields. The city
 * string serves as both the display text and the unique tag, and bizs is the child list.
 */
package com.sankuai.merchant.business.datacenter.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.ui.widget.dropdowndata.DropdownOnClickListener;

import java.util.List;

@Keep
public class CityDropDownData implements DropdownOnClickListener<CityDropDownData, PoiDropDownData> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<PoiDropDownData> bizs;
    private String city;

    public CityDropDownData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a6b8183e611c9325c37395f865896a7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a6b8183e611c9325c37395f865896a7", new Class[0], Void.TYPE);
        }
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public List<PoiDropDownData> getBizs() {
        return this.bizs;
    }

    public void setBizs(List<PoiDropDownData> bizs) {
        this.bizs = bizs;
    }

    /**
     * A city is always a root entry and is never nested under another entry.
     */
    @Override
    public boolean hasParent() {
        return false;
    }

    /**
     * Reports children without checking bizs, so getChildList can still return null or an empty
     * list.
     */
    @Override
    public boolean hasChild() {
        return true;
    }

    @Override
    public String nameString() {
        return this.city;
    }

    /**
     * Returns this object itself as the dropdown's data item.
     */
    @Override
    public CityDropDownData getData() {
        return this;
    }

    @Override
    public List<PoiDropDownData> getChildList() {
        // Returns the stored list reference, not a copy.
        return this.bizs;
    }

    @Override
    public Object getUniqueTag() {
        // The tag equals the display name, so two cities with the same name string share one tag.
        return this.city;
    }
}
