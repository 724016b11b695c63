/*
 * A serializable holder of a POI count and a list of City objects. Nothing ties poiCount to the
 * size of pois.
 */
package com.sankuai.merchant.food.datacenter.data;

import com.google.gson.annotations.SerializedName;
import com.sankuai.merchant.platform.base.net.base.NoProGuard;
import com.sankuai.merchant.food.homepage.data.City;

import java.io.Serializable;
import java.util.List;

@NoProGuard
public class CityPoiListInfo implements Serializable {
    /**
     * Gson maps the JSON key poiCount onto this field.
     */
    @SerializedName("poiCount")
    private int poiCount;
    private List<City> pois;

    public int getPoiCount() {
        return poiCount;
    }

    public void setPoiCount(int poiCount) {
        this.poiCount = poiCount;
    }

    public List<City> getPois() {
        return pois;
    }

    public void setPois(List<City> pois) {
        this.pois = pois;
    }
}
