/*
 * Wraps the list of CityPoi entries returned by getPoiList in a single field with its getter and
 * setter.
 */
package com.sankuai.merchant.home.marketing.poi.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.merchant.home.data.CityPoi;

import java.util.List;

@Keep
public class CityPoiListModel {

    public static ChangeQuickRedirect changeQuickRedirect;
    private List<CityPoi> cityPoiList;

    public List<CityPoi> getCityPoiList() {
        return cityPoiList;
    }

    public void setCityPoiList(List<CityPoi> cityPoiList) {
        this.cityPoiList = cityPoiList;
    }
}
