package com.sankuai.meituan.merchant.model;

import java.util.List;

/**
 * A city and the deal categories of the business guide. A category row is either a group
 * header or a category to pick (isType).
 */
public class CityCategory {
    private int cityId;
    private String cityName;
    private List<Category> categorys;

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public List<Category> getCategorys() {
        return categorys;
    }

    public static class Category {
        private int categoryId;
        private String categoryName;
        private boolean type;

        public int getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        /** True for a category that can be picked, false for a group header. */
        public boolean isType() {
            return type;
        }
    }
}
