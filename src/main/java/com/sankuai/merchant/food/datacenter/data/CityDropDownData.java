/*
 * A top-level dropdown entry for a city. It never has a parent and always reports children, which
 * are the PoiDropDownData entries in bizs. The city string serves as both the label and the unique
 * tag.
 */
package com.sankuai.merchant.food.datacenter.data;

import com.sankuai.merchant.food.widget.dropdowndata.DropDownItem;
import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.util.List;

@NoProGuard
public class CityDropDownData implements DropDownItem<CityDropDownData, PoiDropDownData> {
    private String city;
    private List<PoiDropDownData> bizs;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public List<PoiDropDownData> getBizs() {
        return bizs;
    }

    public void setBizs(List<PoiDropDownData> bizs) {
        this.bizs = bizs;
    }

    @Override
    public boolean hasParent() {
        return false;
    }

    @Override
    public boolean hasChild() {
        return true;
    }

    @Override
    public String nameString() {
        return city;
    }

    @Override
    public CityDropDownData getData() {
        return this;
    }

    @Override
    public List<PoiDropDownData> getChildList() {
        // Returns the bizs list itself, which is null until setBizs is called, even though
        // hasChild is true.
        return bizs;
    }

    @Override
    public Object getUniqueTag() {
        // Two entries with the same city name share a tag.
        return city;
    }
}
