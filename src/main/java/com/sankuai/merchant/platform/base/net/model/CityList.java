/*
 * Holds two lists of CityForChoose, all and hot, returned by an interface. Either getter returns
 * null when its list was never set.
 */
package com.sankuai.merchant.platform.base.net.model;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;
import com.sankuai.merchant.selfsettled.data.CityForChoose;

import java.util.List;

/**
 * Description: 接口返回的城市列表
 */

@NoProGuard
public class CityList {
    /**
     * Package-private, so same-package code can read these lists without the getters.
     */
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
