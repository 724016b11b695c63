/*
 * Holds the homepage response from getHomepageInfo: the maximum number of signature dishes and the
 * list of dish categories to show.
 */
package com.sankuai.merchant.business.digitaldish.model;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 首页的信息
 */
@Keep
public class DigitalDishHomepageInfoModel {
    /**
     * A limit supplied with the response; nothing in this class enforces it.
     */
    private int maxSignatureDishNum;
    private List<DigitalCategoryModel> tDishCategoryVos;

    public int getMaxSignatureDishNum() {
        return maxSignatureDishNum;
    }

    public void setMaxSignatureDishNum(final int maxSignatureDishNum) {
        this.maxSignatureDishNum = maxSignatureDishNum;
    }

    public List<DigitalCategoryModel> gettDishCategoryVos() {
        return tDishCategoryVos;
    }

    public void settDishCategoryVos(final List<DigitalCategoryModel> tDishCategoryVos) {
        this.tDishCategoryVos = tDishCategoryVos;
    }
}
