/*
 * Holds the filter choices for the comment list: cities, each with its own POI list, plus a flat
 * list of business types. The three entity classes implement DropDownItem and describe a two-level
 * tree. Cities report no parent and have children (their POI list), POIs report a parent and no
 * children, and business types report neither. The list getters create and store an empty list
 * when their field is null, so they never return null. The leaf getChildList methods return null
 * instead of a list. @Keep marks each class to be kept by code shrinking so that its members stay
 * intact.
 */
package com.sankuai.merchant.comment.anewcomment.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.ui.widget.dropdowndata.DropDownItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 点评筛选条件的数据源
 */

@Keep
public class CommentFilterModel {
    /**
     * When a PatchProxy.isSupport check on this static field succeeds, the getter's own body is
     * skipped and the dispatched result is returned instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * cityPoiList and bizTypes stay null until a setter or the matching getter assigns them.
     */
    private List<CityPoiListEntity> cityPoiList;
    private List<BizTypesEntity> bizTypes;


    public CommentFilterModel(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "239edd14d115cd9e21b2dfb930ff117f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "239edd14d115cd9e21b2dfb930ff117f", new Class[0], Void.TYPE);
        }
    }


    public List<CityPoiListEntity> getCityPoiList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6aa026493e50a183ce4e043fc72e0216", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6aa026493e50a183ce4e043fc72e0216", new Class[0], List.class);
        }

        // The empty list is stored in the field, so items added to the returned list change the
        // model. A setCityPoiList(null) is replaced by a fresh empty list on the next read.
        if (cityPoiList == null){
            cityPoiList = new ArrayList<>();
        }
        return cityPoiList;
    }

    public void setCityPoiList(List<CityPoiListEntity> cityPoiList) {
        this.cityPoiList = cityPoiList;
    }


    public List<BizTypesEntity> getBizTypes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "04d8e297091bc9eb8b91ffe4ce3f8f94", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "04d8e297091bc9eb8b91ffe4ce3f8f94", new Class[0], List.class);
        }

        // The same lazy rule applies here: a null field becomes a stored empty list that callers
        // can add to.
        if (bizTypes == null){
            bizTypes = new ArrayList<>();
        }
        return bizTypes;
    }

    public void setBizTypes(List<BizTypesEntity> bizTypes) {
        this.bizTypes = bizTypes;
    }

    @Keep
    public static class CityPoiListEntity implements DropDownItem<CityPoiListEntity, CityPoiListEntity.PoiListEntity>{
        public static ChangeQuickRedirect changeQuickRedirect;
        private String cityName;
        private List<PoiListEntity> poiList;



        public CityPoiListEntity(){
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fcebf61ed5f3daab722c75353b1bd580", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fcebf61ed5f3daab722c75353b1bd580", new Class[0], Void.TYPE);
            }
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public List<PoiListEntity> getPoiList() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c21aa7cda463ed3d20bd99bc1d0e8ac5", 4611686018427387904L, new Class[0], List.class)) {
                return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c21aa7cda463ed3d20bd99bc1d0e8ac5", new Class[0], List.class);
            }

            if (poiList == null){
                poiList = new ArrayList<>();
            }
            return poiList;
        }

        public void setPoiList(List<PoiListEntity> poiList) {
            this.poiList = poiList;
        }

        @Override
        public boolean hasParent() {
            // hasParent is always false and hasChild is always true, even when poiList is empty.
            return false;
        }

        @Override
        public boolean hasChild() {
            return true;
        }

        @Override
        public String nameString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d92326aab439eaa38d920e2756f8d629", 4611686018427387904L, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d92326aab439eaa38d920e2756f8d629", new Class[0], String.class);
            }

            // The display name is the city name, which can be null if it was never set.
            return getCityName();
        }

        @Override
        public CityPoiListEntity getData() {
            return this;
        }

        @Override
        public List<PoiListEntity> getChildList() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "20f3a32d9ca6d86a6d2a1d27802a6992", 4611686018427387904L, new Class[0], List.class)) {
                return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "20f3a32d9ca6d86a6d2a1d27802a6992", new Class[0], List.class);
            }

            // getChildList goes through getPoiList, so a city's child list is never null, unlike
            // the leaves' child lists.
            return getPoiList();
        }

        @Override
        public Object getUniqueTag() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5279906237715ccfd5742bc480ccdc19", 4611686018427387904L, new Class[0], Object.class)) {
                return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5279906237715ccfd5742bc480ccdc19", new Class[0], Object.class);
            }

            // The tag is the city name, so two cities with the same name share one tag, and an
            // unnamed city's tag is null.
            return getCityName();
        }

        @Keep
        public static class PoiListEntity implements DropDownItem<PoiListEntity, Object> {
            public static ChangeQuickRedirect changeQuickRedirect;
            private String poiId;
            private String poiName;



            public PoiListEntity(){
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "21a65e319b632fb13568da9338fd146d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "21a65e319b632fb13568da9338fd146d", new Class[0], Void.TYPE);
                }
            }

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
            public boolean hasParent() {
                return true;
            }

            @Override
            public boolean hasChild() {
                return false;
            }

            @Override
            public String nameString() {
                // The display name is poiName, which can be null if it was never set.
                return poiName;
            }

            @Override
            public PoiListEntity getData() {
                return this;
            }

            @Override
            public List<Object> getChildList() {
                // Returns null rather than an empty list, which matches hasChild returning false.
                return null;
            }

            @Override
            public Object getUniqueTag() {
                // The tag is the string poiId, which can be null if it was never set.
                return poiId;
            }
        }
    }

    @Keep
    public static class BizTypesEntity implements DropDownItem<BizTypesEntity, Object> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int bizId;
        private String bizTitle;



        public BizTypesEntity(){
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4d6df586ae565901f77db357fac2b52c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4d6df586ae565901f77db357fac2b52c", new Class[0], Void.TYPE);
            }
        }

        public int getBizId() {
            return bizId;
        }

        public void setBizId(int bizId) {
            this.bizId = bizId;
        }

        public String getBizTitle() {
            return bizTitle;
        }

        public void setBizTitle(String bizTitle) {
            this.bizTitle = bizTitle;
        }

        @Override
        public boolean hasParent() {
            return false;
        }

        @Override
        public boolean hasChild() {
            return false;
        }

        @Override
        public String nameString() {
            return bizTitle;
        }

        @Override
        public BizTypesEntity getData() {
            return this;
        }

        @Override
        public List<Object> getChildList() {
            // Returns null rather than an empty list, as the POI leaf does.
            return null;
        }

        @Override
        public Object getUniqueTag() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d2ab7543cd0225a2a4316a772f62cb83", 4611686018427387904L, new Class[0], Object.class)) {
                return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d2ab7543cd0225a2a4316a772f62cb83", new Class[0], Object.class);
            }

            // bizId is autoboxed to an Integer. For example, bizId 3 yields Integer 3, which
            // equals another Integer 3 but neither the Long 3L nor the String "3".
            return bizId;
        }
    }
}
