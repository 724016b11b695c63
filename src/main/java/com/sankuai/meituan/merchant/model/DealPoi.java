package com.sankuai.meituan.merchant.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A deal of the account and the cities and branches (pois) where it is sold; a row of the deal
 * dropdowns, whose branch dropdown cascades from poiList.
 */
public class DealPoi implements Dropdown.Child {
    private String dealId;
    private String title;
    private List<City> poiList;

    public String getDealId() {
        return dealId;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Never null: a deal without branches gives an empty list. */
    public List<City> getPoiList() {
        return poiList == null ? new ArrayList<City>() : poiList;
    }

    public void setPoiList(List<City> poiList) {
        this.poiList = poiList;
    }

    @Override
    public String getString() {
        return title;
    }
}
