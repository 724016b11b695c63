/*
 * Models a two-level drop-down through DropDownItem. CommentFilterModel wraps a list of
 * CityPoiListEntity items, each of which holds PoiListEntity children. A city always reports a
 * child level and no parent; a poi entry always reports a parent and no children. The getters for
 * the city list and for each city's poi list create and keep an empty ArrayList when the field is
 * null, so those two levels can be walked without null checks. A city uses its name as both
 * display text and unique tag, while a poi entry uses poiName for display and poiId for the tag.
 */
package com.sankuai.merchant.comment.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.widget.dropdowndata.DropDownItem;

import java.util.ArrayList;
import java.util.List;

@Keep
public class CommentFilterModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled through setCityPoiList or built up through the list that getCityPoiList creates and
     * returns.
     */
    private List<CityPoiListEntity> cityPoiList;

    /**
     * Without a redirect the body never returns null. After setCityPoiList(null), the next call
     * installs and keeps a fresh empty list.
     */
    public List<CityPoiListEntity> getCityPoiList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7e247c5c989a81856486143b9ac90de7", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7e247c5c989a81856486143b9ac90de7");
        }
        if (cityPoiList == null)
            cityPoiList = new ArrayList<>();
        return cityPoiList;
    }

    public void setCityPoiList(List<CityPoiListEntity> cityPoiList) {
        this.cityPoiList = cityPoiList;
    }

    /**
     * hasChild is always true and hasParent always false, even when the poi list is empty.
     */
    @Keep
    public static class CityPoiListEntity implements DropDownItem<CityPoiListEntity, CityPoiListEntity.PoiListEntity> {
        private String cityName;
        private List<PoiListEntity> poiList;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        /**
         * Stores the new empty list in the field before returning it, so entries added to the
         * result stay on this city.
         */
        public List<PoiListEntity> getPoiList() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ed0a36eb4e598a07c63f44c45d3fa072", 4611686018427387904L)) {
                return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ed0a36eb4e598a07c63f44c45d3fa072");
            }
            if (poiList == null)
                poiList = new ArrayList<>();
            return poiList;
        }

        public void setPoiList(List<PoiListEntity> poiList) {
            this.poiList = poiList;
        }

        @Override
        public String nameString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ad8f3b0d7ac7eb934d383876e95359ee", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ad8f3b0d7ac7eb934d383876e95359ee");
            }
            // Reads through getCityName, so a null city name gives null display text.
            return getCityName();
        }

        @Override
        public List<PoiListEntity> getChildList() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e04458791441168b739cd04c5125f379", 4611686018427387904L)) {
                return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e04458791441168b739cd04c5125f379");
            }
            // Delegates to getPoiList, so it returns that same stored list. Adding to the returned
            // list changes this city's poi list.
            return getPoiList();
        }

        @Override
        public Object getUniqueTag() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d19c1aadde42f3d981ca78eb6b67a54e", 4611686018427387904L)) {
                return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d19c1aadde42f3d981ca78eb6b67a54e");
            }
            // The tag is the city name string, so two cities with the same name share a tag, and a
            // city with no name has a null tag.
            return getCityName();
        }

        @Override
        public CityPoiListEntity getData() {
            return this;
        }

        @Override
        public boolean hasChild() {
            return true;
        }

        @Override
        public boolean hasParent() {
            return false;
        }

        /**
         * A leaf item, which is why its child type parameter is Object. hasChild returns false,
         * matching the null child list.
         */
        @Keep
        public static class PoiListEntity implements DropDownItem<PoiListEntity, Object> {
            private String poiId;
            private String poiName;

            public String getPoiId() {
                return poiId;
            }

            public void setPoiId(String poiId) {
                this.poiId = poiId;
            }

            public String getPoiName() {
                return poiName;
            }

            public void setPoiName(String poiName) {
                this.poiName = poiName;
            }

            @Override
            public String nameString() {
                return poiName;
            }

            /**
             * Tags by poiId rather than poiName, so two entries with the same name but different
             * ids stay distinct. An unset poiId gives a null tag.
             */
            @Override
            public Object getUniqueTag() {
                return poiId;
            }

            /**
             * Returns null rather than an empty list, while hasChild reports false for the same
             * item.
             */
            @Override
            public List<Object> getChildList() {
                return null;
            }

            @Override
            public PoiListEntity getData() {
                return this;
            }

            @Override
            public boolean hasChild() {
                return false;
            }

            @Override
            public boolean hasParent() {
                return true;
            }

            /**
             * PoiListEntity's own static field, separate from the one declared in
             * CityPoiListEntity below.
             */
            public static ChangeQuickRedirect changeQuickRedirect;
        }

        /**
         * Read by the guarded methods of CityPoiListEntity; it is static, so one value covers
         * every city item.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    static {
        b.a("7ca3171099a8d760a0b0cafeeba9c5f0");
    }
}
