/*
 * Wraps a list of DishInfoModel entries, stored and returned as given, so the list stays null
 * until it is set.
 */
package com.sankuai.merchant.applet.model;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class DishResponeModel {
    private List<DishInfoModel> dishList;

    public List<DishInfoModel> getDishList() {
        return dishList;
    }

    public void setDishList(List<DishInfoModel> dishList) {
        this.dishList = dishList;
    }
}
