/*
 * Holds a count together with a list of City entries. The count is stored separately and is not
 * derived from the list size.
 */
package com.sankuai.merchant.business.datacenter.data;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.business.main.data.City;

import java.io.Serializable;
import java.util.List;

@Keep
public class CityPoiListInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The annotation explicitly ties this field to the "poiCount" key for Gson, the same as the
     * field name.
     */
    @SerializedName("poiCount")
    private int poiCount;
    private List<City> pois;

    public CityPoiListInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ea167cc0a0b1407cac1f42f7b72877c8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ea167cc0a0b1407cac1f42f7b72877c8", new Class[0], Void.TYPE);
        }
    }

    public int getPoiCount() {
        return this.poiCount;
    }

    public void setPoiCount(int poiCount) {
        this.poiCount = poiCount;
    }

    public List<City> getPois() {
        return this.pois;
    }

    public void setPois(List<City> pois) {
        this.pois = pois;
    }
}
