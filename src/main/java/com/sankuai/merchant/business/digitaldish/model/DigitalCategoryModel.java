/*
 * A plain data holder for one dish category: its id, its name and totalCount, with a getter and
 * setter for each. @Keep stops a code shrinker from removing or renaming the class.
 */
package com.sankuai.merchant.business.digitaldish.model;

import android.support.annotation.Keep;

/**
 * 分类信息
 */
@Keep
public final class DigitalCategoryModel {
    // 品牌菜分类id
    public static final long CATEGORY_BRAND_DISH = -1;
    // 新建菜分类 id
    public static final long CATEGORY_NEW_DISH = -2;

    /**
     * Can hold CATEGORY_BRAND_DISH or CATEGORY_NEW_DISH in place of a real category id.
     */
    private long categoryId;
    private String categoryName;
    private int totalCount;

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(final long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(final String categoryName) {
        this.categoryName = categoryName;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(final int totalCount) {
        this.totalCount = totalCount;
    }
}
