package com.sankuai.merchant.business.merchantvip.dishmanagement.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * The shops the dish pages may manage, by city, and the link for opening one's own shop.
 */
@Keep
public class PoiList {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String selfOpenUrl;
    private List<CityInfo> cities;

    public String getSelfOpenUrl() {
        return selfOpenUrl;
    }

    public void setSelfOpenUrl(String selfOpenUrl) {
        this.selfOpenUrl = selfOpenUrl;
    }

    public List<CityInfo> getCities() {
        return cities;
    }

    public void setCities(List<CityInfo> cities) {
        this.cities = cities;
    }
}
