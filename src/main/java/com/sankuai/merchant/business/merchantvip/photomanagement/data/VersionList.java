/*
 * Pairs one version string with the CityPois under it, and exposes that pair through both TabItem
 * and DropdownItem, so one object can act as a tab and as a dropdown entry with a sub list. The
 * version string serves as id (through its hash), title, name and unique tag. As a result, two
 * instances with the same version look alike to both interfaces.
 */
package com.sankuai.merchant.business.merchantvip.photomanagement.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.interfaces.TabItem;
import com.sankuai.merchant.platform.fast.widget.dropdownview.DropdownItem;

import java.util.List;

@Keep
public class VersionList implements TabItem, DropdownItem<CityPois> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String version;
    private List<CityPois> cityPois;

    public VersionList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d10b64e0cb4f5c18ce636ca581fc50c9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d10b64e0cb4f5c18ce636ca581fc50c9", new Class[0], Void.TYPE);
        }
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

    @Override
    public int getId() {
        // The id is version.hashCode(): two different versions can share an id, and a null version
        // throws NullPointerException here.
        return (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e32a6938e7eeafb9c406670b78e4b152", 4611686018427387904L, new Class[0], Integer.TYPE)) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e32a6938e7eeafb9c406670b78e4b152", new Class[0], Integer.TYPE)).intValue() : this.version.hashCode();
    }

    @Override
    public String getTitle() {
        return this.version;
    }

    @Override
    public List<CityPois> getSubList() {
        // Returns the stored list itself, so changes made through it by a caller show in this
        // object.
        return this.cityPois;
    }

    @Override
    public String getName() {
        return this.version;
    }

    @Override
    public Object getUniqueTag() {
        return this.version;
    }

    @Override
    public boolean checkEquals(Object selectedItem) {
        // Matches only a String equal to version; a VersionList argument or null yields false, so
        // callers must pass the selected unique tag, not the item.
        return (PatchProxy.isSupport(new Object[]{selectedItem}, this, changeQuickRedirect, false, "8dfac993cd3a5e6080db09b90a1b5b0e", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{selectedItem}, this, changeQuickRedirect, false, "8dfac993cd3a5e6080db09b90a1b5b0e", new Class[]{Object.class}, Boolean.TYPE)).booleanValue() : (selectedItem instanceof String && selectedItem.equals(this.version));
    }
}
