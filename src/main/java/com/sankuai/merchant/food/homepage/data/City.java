/*
 * Holds one city parsed from JSON together with the pois under it. It serves as the top level of a
 * two-level drop-down: it reports no parent and always a child list, and it uses its name both as
 * the label and as the unique tag.
 */
package com.sankuai.merchant.food.homepage.data;

import com.google.gson.annotations.SerializedName;
import com.sankuai.merchant.food.widget.dropdowndata.DropDownItem;
import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.io.Serializable;
import java.util.List;

@NoProGuard
public class City implements DropDownItem<City, Poi>, Serializable {

    @SerializedName("city")
    private String name;

    /**
     * Filled from the "bizs" key and null when that key is absent; getList and getChildList pass
     * that null on unchanged.
     */
    @SerializedName("bizs")
    private List<Poi> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Poi> getList() {
        return list;
    }

    public void setList(List<Poi> list) {
        this.list = list;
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
        return name;
    }

    @Override
    public City getData() {
        return this;
    }

    @Override
    public List<Poi> getChildList() {
        return getList();
    }

    @Override
    public Object getUniqueTag() {
        // Cities with equal names give equal tags, so the tag only tells cities apart when their
        // names differ.
        return name;
    }
}
