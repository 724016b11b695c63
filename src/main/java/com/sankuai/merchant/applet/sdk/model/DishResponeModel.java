/*
 * Wraps a list of DishInfoModel entries; getDishList returns the same list reference passed to
 * setDishList, or null if it was never set.
 */
package com.sankuai.merchant.applet.sdk.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class DishResponeModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<DishInfoModel> dishList;

    public void setDishList(List<DishInfoModel> dishList) {
        this.dishList = dishList;
    }

    public List<DishInfoModel> getDishList () {
        return dishList;
    }
}
