/*
 * Holds one city's cooperation-city id, its display name and a separate location id, read and
 * written through plain getters and setters with no checks.
 */
package com.sankuai.meituan.merchant.model;

public class CityInfo {

    /**
     * 合作城市ID
     */
    private long mtCityId;
    /**
     * 城市名称
     */
    private String name;

    private long cityLocationId;

    public long getMtCityId() {
        return mtCityId;
    }

    public void setMtCityId(long mtCityId) {
        this.mtCityId = mtCityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCityLocationId() {
        return cityLocationId;
    }

    public void setCityLocationId(long cityLocationId) {
        this.cityLocationId = cityLocationId;
    }
}
