/*
 * Wraps a version string and the CityPois entries under it so they can be shown as a titled item,
 * a tree node and a dropdown entry. Title, name, unique tag, id and matching all come from the
 * version string, and the child list is cityPois.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data;

import com.sankuai.merchant.platform.fast.widget.dropdownview.DropdownItem;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import unnamed.TitledItem2;
import unnamed.TreeNode2;

@Keep
public class VersionList implements TitledItem2, TreeNode2<CityPois>, DropdownItem<CityPois> {

    public String version;

    public List<CityPois> cityPois;

    @Override
    public String getTitle() {
        return version;
    }

    @Override
    public int getId() {
        Object[] args = {};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14421808)) {
            return (int)PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14421808);
        }
        // Hashes the version string, so a null version throws NullPointerException here and
        // distinct versions can share an id.
        return version.hashCode();
    }

    @Override
    public String getName() {
        return version;
    }

    @Override
    public List<CityPois> getSubList() {
        return cityPois;
    }

    @Override
    public Object getUniqueTag() {
        return version;
    }

    @Override
    public boolean checkEquals(Object o) {
        Object[] args = {o};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 220915)) {
            return (boolean)PatchProxy.accessDispatch(args, this, changeQuickRedirect, 220915);
        }
        // Matches only a String equal to version: with version "v2", checkEquals("v2") is true,
        // while passing another VersionList returns false.
        if (o instanceof String && o.equals(version)) {
            return true;
        }
        return false;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<CityPois> getCityPois() {
        return cityPois;
    }

    public void setCityPois(List<CityPois> cityPois) {
        this.cityPois = cityPois;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-8446628592852725707L);
    }
}
