/*
 * Groups POIs under a city name for a tree view. Gson fills name from "city" and the POI list from
 * "bizs". As a GroupTreeNode, the city exposes its POIs as children and its name as the display
 * string.
 */
package com.sankuai.merchant.business.main.data;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.GroupTreeNode;
import unnamed.TreeNode;

@Keep
public class City implements GroupTreeNode, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("city")
    public String name;

    /**
     * Stays null when the JSON has no "bizs" and no POI was added; addPoi creates the list on
     * first use.
     */
    @SerializedName(value = "bizs")
    public List<Poi> list;

    static {
        a.c(-8921619010314664610L);
    }

    public void addPoi(Poi poi) {
        if (PatchProxy.isSupport(new Object[]{poi}, this, changeQuickRedirect, 7079250)) {
            PatchProxy.accessDispatch(new Object[]{poi}, this, changeQuickRedirect, 7079250);
            return;
        }
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        this.list.add(poi);
    }

    public void setList(List<Poi> list) {
        this.list = list;
    }

    /**
     * Returns a fresh copy typed as TreeNode (addAll requires Poi to be a TreeNode subtype), so
     * editing the result does not change list. list must be non-null here, since addAll on null
     * throws NullPointerException.
     */
    @Override
    public List<TreeNode> getChildren() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3870179)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3870179);
        }
        List<TreeNode> treeNodeList = new ArrayList<>();
        treeNodeList.addAll(list);
        return treeNodeList;
    }

    @Override
    public String getString() {
        return name;
    }

    public List<Poi> getList() {
        return list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
