package com.sankuai.meituan.merchant.model;

import java.util.List;

/**
 * The districts and categories a competitor comparison can be narrowed to around one poi
 * (/bizapi/loccatelist/{poiId}). A district is a business area of a city; a category is named by
 * its class, category and type ids.
 */
public class DistrictAndCategory {

    private List<District> district;

    private List<Category> category;

    public List<District> getDistrict() {
        return district;
    }

    public void setDistrict(List<District> district) {
        this.district = district;
    }

    public List<Category> getCategory() {
        return category;
    }

    public void setCategory(List<Category> category) {
        this.category = category;
    }

    public static class District {
        private String name;
        private int cityid;
        private int bareaid;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCityid() {
            return cityid;
        }

        public void setCityid(int cityid) {
            this.cityid = cityid;
        }

        public int getBareaid() {
            return bareaid;
        }

        public void setBareaid(int bareaid) {
            this.bareaid = bareaid;
        }
    }

    public static class Category {
        private String name;
        private int classid;
        private int categoryid;
        private int typeid;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getClassid() {
            return classid;
        }

        public void setClassid(int classid) {
            this.classid = classid;
        }

        public int getCategoryid() {
            return categoryid;
        }

        public void setCategoryid(int categoryid) {
            this.categoryid = categoryid;
        }

        public int getTypeid() {
            return typeid;
        }

        public void setTypeid(int typeid) {
            this.typeid = typeid;
        }
    }
}
