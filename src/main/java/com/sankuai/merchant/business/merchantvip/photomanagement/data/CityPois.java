/*
 * Groups a city name with its list of Pois so one object can serve as a non-leaf node, both in
 * FoodSelectBlock selection and in a dropdown. The city node hands out its Pois as both children
 * and sub-list. Its id, display name and unique tag all come from cityName, and checkEquals is
 * matched against that same tag. Plain getters and setters fill the two fields.
 */
package com.sankuai.merchant.business.merchantvip.photomanagement.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.ui.widget.FoodSelectBlock;
import com.sankuai.merchant.platform.fast.widget.dropdownview.DropdownItem;

import java.util.List;

@Keep
public class CityPois implements FoodSelectBlock.SelectableItem, DropdownItem<Pois> {
    /**
     * Read by every PatchProxy.isSupport check in this class; when a check reports a redirect,
     * PatchProxy.accessDispatch runs and its result is used instead of the body that follows.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String cityName;
    private List<Pois> pois;

    public CityPois() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "059c077708a933b30a5ff6db3af76585", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "059c077708a933b30a5ff6db3af76585", new Class[0], Void.TYPE);
        }
    }

    public String getCityName() {
        return this.cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public List<Pois> getPois() {
        return this.pois;
    }

    public void setPois(List<Pois> pois) {
        this.pois = pois;
    }

    @Override
    public int getId() {
        // Without a redirect the id is the String hashCode of cityName. Two CityPois with equal
        // names therefore get the same id, and different names can also share one.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5ed1a35d0209322353a343fac3e360a9", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5ed1a35d0209322353a343fac3e360a9", new Class[0], Integer.TYPE)).intValue() : this.cityName.hashCode();
    }

    @Override
    public boolean isLeaf() {
        // Always false, because a city node sits above its Pois entries.
        return false;
    }

    @Override
    public List<Pois> getChildren() {
        // getChildren and getSubList return the very same list object, so a change made through
        // either one shows up in the pois field.
        return this.pois;
    }

    @Override
    public List<Pois> getSubList() {
        return this.pois;
    }

    @Override
    public String getName() {
        return this.cityName;
    }

    @Override
    public Object getUniqueTag() {
        return this.cityName;
    }

    @Override
    public boolean checkEquals(Object obj) {
        // Matches only a String equal to cityName, the value getUniqueTag hands out. For example,
        // a city named A matches the String A, while an Integer tag returns false because the
        // instanceof test fails.
        return PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "1a977f376a049118b87e96cdc3b67db4", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "1a977f376a049118b87e96cdc3b67db4", new Class[]{Object.class}, Boolean.TYPE)).booleanValue() : (obj instanceof String) && obj.equals(this.cityName);
    }
}
