/*
 * A city node that groups its POIs for tree and dropdown widgets. Name, id, equality, unique tag
 * and child list are all derived from the two public fields cityName and pois.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data;

import com.sankuai.merchant.platform.fast.widget.dropdownview.DropdownItem;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.widget.FoodSelectBlock;

import java.util.List;

import unnamed.TreeNode2;

@Keep
public class CityPois implements FoodSelectBlock.TreeNode,TreeNode2<Pois>, DropdownItem<Pois> {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-8331662628707430412L);
    }
    public String cityName;
    public List<Pois> pois;

    @Override
    public String getName() {
        return cityName;
    }

    @Override
    public int getId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8854779)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8854779);
        }
        // The id is cityName's hash code, so two entries with the same city name share an id. A
        // null cityName throws here.
        return cityName.hashCode();
    }

    @Override
    public List<Pois> getChildren() {
        return pois;
    }

    @Override
    public boolean isLeaf() {
        // A city is reported as a non-leaf node even when pois is null or empty.
        return false;
    }

    @Override
    public boolean checkEquals(Object data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, 8131516)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, 8131516);
        }
        // Only a String equal to cityName matches. Any other type, including another CityPois,
        // gives false.
        if (data instanceof String && data.equals(cityName))
            return true;
        return false;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setPois(List<Pois> pois) {
        this.pois = pois;
    }

    public String getCityName() {
        return cityName;
    }

    public List<Pois> getPois() {
        return pois;
    }


    @Override
    public Object getUniqueTag() {
        // The tag is the city name itself, so same-named cities cannot be told apart by it.
        return cityName;
    }

    @Override
    public List<Pois> getSubList() {
        // getSubList and getChildren return the same list reference.
        return pois;
    }
}
