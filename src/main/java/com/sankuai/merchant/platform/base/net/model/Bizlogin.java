/*
 * Holds an account's list of City entries, a single flag and an int account id. It also counts the
 * entries inside those cities. Gson binds the keys "bizlogin" and "bizacctid" to list and id.
 */
package com.sankuai.merchant.platform.base.net.model;

import com.google.gson.annotations.SerializedName;
import com.sankuai.meituan.merchant.model.City;
import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.util.ArrayList;
import java.util.List;

@NoProGuard
public class Bizlogin {
    @SerializedName(value = "bizlogin")
    private List<City> list;

    private boolean single;

    public List<City> getList() {
        // A null list yields a fresh empty ArrayList on each call, so adding to the returned list
        // stores nothing.
        return list == null ? new ArrayList<City>() : list;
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

    @SerializedName(value = "bizacctid")
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPoiCount() {
        // Reads the field directly, so a null list gives 0. Cities named "火星" are skipped.
        // Example: lists of 2 and 3 entries, plus a "火星" city with 4, give 5.
        int poiCount = 0;
        if (list != null) {
            for (City city : list) {
                if (!"火星".equals(city.getName())) {
                    poiCount += city.getList().size();
                }
            }
        }
        return poiCount;
    }
}
