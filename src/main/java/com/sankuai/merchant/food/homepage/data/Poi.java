package com.sankuai.merchant.food.homepage.data;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import com.google.gson.annotations.SerializedName;
import com.sankuai.merchant.food.widget.dropdowndata.DropDownItem;

import java.io.Serializable;
import java.util.List;

/**
 * 门店信息: the second level of the city/poi dropdown; a poi always sits under a City and has no
 * children.
 */
@NoProGuard
public class Poi implements DropDownItem<Poi, Object>, Serializable {

    @SerializedName(value = "poiid")
    private String id;

    @SerializedName(value = "poiname")
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean hasParent() {
        return true;
    }

    @Override
    public boolean hasChild() {
        return false;
    }

    @Override
    public String nameString() {
        return name;
    }

    @Override
    public Poi getData() {
        return this;
    }

    @Override
    public List<Object> getChildList() {
        return null;
    }

    /**
     * The id, so two pois of the same name stay apart.
     */
    @Override
    public Object getUniqueTag() {
        return id;
    }
}
