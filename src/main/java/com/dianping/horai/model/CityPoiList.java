/*
 * Groups Poi entries under a city name as a two-level TreeNode structure. CityPoiList is a root
 * with no parent, and its nested Poi class is a leaf with no children. Each level supplies a
 * display name, a unique tag and a child list to TreeNode. The name getters turn a null name into
 * an empty string.
 */
package com.dianping.horai.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.widget.dropdowndata.TreeNode;
import com.sankuai.merchant.platform.utils.CollectionUtils2;

import java.util.List;

public class CityPoiList implements TreeNode<CityPoiList, CityPoiList.Poi> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String cityName;

    private List<Poi> poiList;

    /**
     * Returns "" for a null name, but nameString and getUniqueTag return the raw field and so can
     * give null.
     */
    public String getCityName() {
        if (cityName == null) {
            return "";
        }
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }

    public void setPoiList(List<Poi> poiList) {
        this.poiList = poiList;
    }

    @Override
    public boolean hasChild() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b4a17c1fb79bbfeef71e2e6180eadbbe", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b4a17c1fb79bbfeef71e2e6180eadbbe");
        }
        // Unlike CityList, whether a child exists depends on poiList, judged through
        // CollectionUtils2.isEmpty, rather than being fixed to true.
        return !CollectionUtils2.isEmpty(poiList);
    }

    @Override
    public boolean hasParent() {
        return false;
    }

    @Override
    public String nameString() {
        return cityName;
    }

    @Override
    public Object getUniqueTag() {
        return cityName;
    }

    @Override
    public List<Poi> getChildList() {
        return poiList;
    }

    @Override
    public CityPoiList getData() {
        return this;
    }

    @Keep
    public static class Poi implements TreeNode<Poi, Object> {

        public static ChangeQuickRedirect changeQuickRedirect;

        private int poiId;
        private String poiName;

        public Poi() {
        }

        public Poi(int poiId, String poiName) {
            if (PatchProxy.isSupport(new Object[]{new Integer(poiId), poiName}, this, changeQuickRedirect, false, "3b6439be4a1f5dfbca61b37fce036086", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(poiId), poiName}, this, changeQuickRedirect, false, "3b6439be4a1f5dfbca61b37fce036086");
                return;
            }
            this.poiId = poiId;
            this.poiName = poiName;
        }

        public int getPoiId() {
            return poiId;
        }

        public void setPoiId(int poiId) {
            this.poiId = poiId;
        }

        public String getPoiName() {
            if (poiName == null) {
                return "";
            }
            return poiName;
        }

        public void setPoiName(String poiName) {
            this.poiName = poiName;
        }

        @Override
        public boolean hasChild() {
            return false;
        }

        @Override
        public boolean hasParent() {
            // Every Poi sits under a city, so it always reports having a parent.
            return true;
        }

        @Override
        public String nameString() {
            return poiName;
        }

        @Override
        public Object getUniqueTag() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f573823acbd5232895d46e2e59961254", 4611686018427387904L)) {
                return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f573823acbd5232895d46e2e59961254");
            }
            // Tags are strings, so poiId 42 gives "42". City tags are names, so the two levels use
            // different forms of tag.
            return String.valueOf(poiId);
        }

        @Override
        public List<Object> getChildList() {
            // A leaf node returns a null child list, which matches hasChild returning false.
            return null;
        }

        @Override
        public Poi getData() {
            return this;
        }
    }

}
