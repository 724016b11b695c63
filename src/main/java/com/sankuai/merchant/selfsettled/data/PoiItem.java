package com.sankuai.merchant.selfsettled.data;

import android.support.annotation.Keep;

/**
 * A store that can be claimed: id, name, district and address, and its distance when shown.
 */
@Keep
public class PoiItem {
    private int id;
    private String name;
    private String districtName;
    private String address;
    private String distance;
    private boolean showDistance;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public boolean isShowDistance() {
        return showDistance;
    }
}
