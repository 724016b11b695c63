package com.sankuai.merchant.food.homepage.data;

import java.io.Serializable;

/**
 * The store recommended for the device's location (/api/homepage/recommendPoi): its id, name and
 * city.
 */
public class LocatePoiInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private long poiid;
    private String name;
    private String cityName;

    public long getPoiid() {
        return poiid;
    }

    public void setPoiid(long poiid) {
        this.poiid = poiid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
