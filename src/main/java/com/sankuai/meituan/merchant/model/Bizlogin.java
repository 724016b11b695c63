/*
 * Login data listing the account's POI branches grouped by city, with the account id and a single
 * flag. getPoiCount adds up the branches of all cities except the one named "火星".
 */
package com.sankuai.meituan.merchant.model;

import java.util.ArrayList;
import java.util.List;

public class Bizlogin {

    @JSONField("bizlogin")
    private List<City> list;

    private boolean single;

    @JSONField("bizacctid")
    private int id;

    public List<City> getList() {
        // A null list reads as a fresh empty list, so callers can iterate without a null check.
        // Adding to that fresh list does not change this object.
        return list == null ? new ArrayList<City>() : list;
    }

    public void setList(final List<City> someList) {
        this.list = someList;
    }

    public boolean isSingle() {
        return this.single;
    }

    public void setSingle(final boolean single) {
        this.single = single;
    }

    public int getId() {
        return this.id;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public int getPoiCount() {
        int count = 0;
        if (list != null) {
            for (City city : list) {
                // Example: cities holding 2 and 3 branches plus a "火星" city holding 1 give a count
                // of 5.
                if (!"火星".equals(city.getName())) {
                    count += city.getList().size();
                }
            }
        }
        return count;
    }
}
