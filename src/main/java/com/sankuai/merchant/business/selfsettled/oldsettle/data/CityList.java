/*
 * Holds two lists of CityForChoose, all and hot, with plain getters and setters and no checks;
 * either list is null until it is set.
 */
package com.sankuai.merchant.business.selfsettled.oldsettle.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.merchant.selfsettled.data.CityForChoose;

import java.util.List;

@Keep
public class CityList {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so code in the same package can assign the lists directly without the
     * setters.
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
