/*
 * Parses the account's cities, each with its pois, along with the account id and a single flag,
 * and counts the pois. getList never returns null, but getPoiCount reads the raw field.
 */
package com.sankuai.merchant.food.homepage.data;

import com.google.gson.annotations.SerializedName;
import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.util.ArrayList;
import java.util.List;

@NoProGuard
public class PoiListInfo {
    @SerializedName("bizlogin")
    private List<City> list;
    @SerializedName("bizacctid")
    private int id;

    /**
     * Has no SerializedName, so by default it is mapped from the key named after the field, and it
     * stays false when that key is missing.
     */
    private boolean single;

    public List<City> getList() {
        // On null a fresh empty list is returned, so anything added to it is not stored back into
        // this object.
        return list == null? new ArrayList<>(): list;
    }

    public void setList(List<City> list) {
        this.list = list;
    }

    public boolean isSingle() {
        return single;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    // Counts the pois of all cities except the placeholder city "火星"
    public int getPoiCount() {
        int poiCount = 0;
        if (list != null) {
            for (City city: list) {
                // The constant is on the left, so a city with a null name is still counted. For
                // example, cities with 3, 2 (火星) and 1 pois give 4.
                if (!"火星".equals(city.getName()))
                poiCount += city.getList().size();
            }
        }
        // Returns 0 when the list was never set.
        return poiCount;
    }
}
