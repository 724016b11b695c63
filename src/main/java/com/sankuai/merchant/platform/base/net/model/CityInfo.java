/*
 * Carries a located city's name and two long ids, mtCityId and cityLocationId, as plain fields
 * with getters and setters. Both ids read 0 until set.
 */
package com.sankuai.merchant.platform.base.net.model;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

/**
 * Description: 定位城市信息。
 */
@NoProGuard
public class CityInfo {
    private long mtCityId;
    private String name;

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

    private long cityLocationId;

    public long getCityLocationId() {
        return cityLocationId;
    }
    public void setCityLocationId(long cityLocationId) {
        this.cityLocationId = cityLocationId;
    }
}
