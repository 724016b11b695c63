/*
 * Holds two lists of CityForChoose, all and hot, as a mutable bean. Its getters and setters read
 * and write the public fields directly, with no copying or null checks.
 */
package com.sankuai.merchant.selfsettled.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class CityList {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<CityForChoose> all;

    public List<CityForChoose> hot;

    static {
        a.c(-7183873726602305812L);
    }

    public List<CityForChoose> getAll() {
        return this.all;
    }

    public List<CityForChoose> getHot() {
        return this.hot;
    }

    public void setAll(List<CityForChoose> all) {
        this.all = all;
    }

    public void setHot(List<CityForChoose> hot) {
        this.hot = hot;
    }
}
