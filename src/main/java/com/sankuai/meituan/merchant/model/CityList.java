/*
 * City picker data holding the full list of choosable cities and a hot list, each returned as
 * stored and null until set.
 */
package com.sankuai.meituan.merchant.model;

import java.util.List;

public class CityList {
    List<CityForChoose> all;
    List<CityForChoose> hot;

    public List<CityForChoose> getAll() {
        return all;
    }

    public void setAll(List<CityForChoose> all) {
        this.all = all;
    }

    public List<CityForChoose> getHot() {
        return hot;
    }

    public void setHot(List<CityForChoose> hot) {
        this.hot = hot;
    }
}
