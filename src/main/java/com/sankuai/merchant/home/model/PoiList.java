/*
 * Models stores grouped by city plus one recommended store, and fits both levels to DropDownItem2
 * so that a city is a parent entry and its stores are the children. Each store has a string id and
 * a long id. getPoiIdStr fills the string from the long when the string is empty and keeps the
 * result, so later reads, equals and hashCode all see that cached string. RecommendPoi becomes a
 * CityPoiList.Poi through convertToPoi, which passes the id string and lets the new Poi derive its
 * long id from it. Many methods first ask PatchProxy whether a patch covers them; if one does,
 * they return the patched result and skip their own body.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;

import unnamed.DropDownItem2;
import unnamed.ListUtils3;
import unnamed.ValueUtils;

@Keep
public class PoiList {
    /**
     * Hook slot read by PatchProxy; each nested class declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7172301054233974142L);
    }

    /**
     * Null unless set; no default list is created.
     */
    public List<CityPoiList> cityPoiList;
    /**
     * Held apart from cityPoiList; convertToPoi on it yields a Poi that can be compared with the
     * entries in those lists.
     */
    public RecommendPoi recommendPoi;

    public List<CityPoiList> getCityPoiList() {
        return cityPoiList;
    }

    public RecommendPoi getRecommendPoi() {
        return recommendPoi;
    }

    public void setCityPoiList(List<CityPoiList> cityPoiList) {
        this.cityPoiList = cityPoiList;
    }

    public void setRecommendPoi(RecommendPoi recommendPoi) {
        this.recommendPoi = recommendPoi;
    }

    @Keep
    public static class RecommendPoi {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String cityName;

        /**
         * May be empty while poiId holds the id; getPoiIdStr covers that case.
         */
        public String poiIdStr;

        public int epoiId;

        /**
         * Kept for the deprecated accessors; the string id wins whenever ValueUtils does not judge
         * it empty.
         */
        public long poiId;

        public String poiName;

        public String getPoiIdStr() {
            // When PatchProxy reports a patch for this method, the patched result is returned and
            // the fallback below is skipped.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16598933)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16598933);
            }

            // Once ValueUtils.isEmptyValue judges the string empty, it is replaced by poiId in
            // decimal form and stored. A later setPoiId then no longer changes what this returns,
            // unless setPoiIdStr puts an empty value back.
            if (ValueUtils.isEmptyValue(poiIdStr)) {
                poiIdStr = String.valueOf(poiId);
            }
            return poiIdStr;
        }

        /**
         * Reads the id through getPoiIdStr, so the fallback from poiId is applied here. The new
         * Poi derives its own poiId from that string.
         */
        public CityPoiList.Poi convertToPoi() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1079835)) {
                return (CityPoiList.Poi) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1079835);
            }
            // epoiId is copied as is, and cityName is not carried into the Poi.
            return new CityPoiList.Poi(getPoiIdStr(), poiName, epoiId);
        }

        public String getCityName() {
            // Null becomes an empty string, so callers can use the result without a null check.
            return cityName == null ? "" : cityName;
        }

        public int getEpoiId() {
            return epoiId;
        }

        @Deprecated
        public long getPoiId() {
            return poiId;
        }

        public String getPoiName() {
            return poiName == null ? "" : poiName;
        }

        public void setCityName(String name) {
            cityName = name;
        }

        public void setEpoiId(int epoiId) {
            this.epoiId = epoiId;
        }

        @Deprecated
        public void setPoiId(long poiId) {
            if (PatchProxy.isSupport(new Object[]{poiId}, this, changeQuickRedirect, 8475570)) {
                PatchProxy.accessDispatch(new Object[]{poiId}, this, changeQuickRedirect, 8475570);
                return;
            }

            this.poiId = poiId;
        }

        public void setPoiIdStr(String poiIdStr) {
            this.poiIdStr = poiIdStr;
        }

        public void setPoiName(String poiName) {
            this.poiName = poiName;
        }
    }

    /**
     * A value string and an icon string with no validation. In this file, Ros is reached only
     * through Poi's getter and setter.
     */
    @Keep
    public static class Ros {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String value;

        public String icon;

        public String getIcon() {
            return icon;
        }

        public String getValue() {
            return value;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * A parent DropDownItem2 entry: hasParent is false and its children are the Poi entries in
     * poiList.
     */
    @Keep
    public static class CityPoiList implements DropDownItem2<CityPoiList, CityPoiList.Poi> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String nameString() {
            // Returns cityName as is, so it can be null where getCityName would give an empty
            // string.
            return cityName;
        }

        public String cityName;
        public List<Poi> poiList;

        public String getCityName() {
            return cityName == null ? "" : cityName;
        }

        public List<Poi> getPoiList() {
            return poiList;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setPoiList(List<Poi> poiList) {
            this.poiList = poiList;
        }

        @Override
        public Object getUniqueTag() {
            // Two cities with the same name share a tag, and a null name gives a null tag.
            return cityName;
        }

        @Override
        public CityPoiList getData() {
            return this;
        }

        @Override
        public boolean hasParent() {
            return false;
        }

        @Override
        public List<Poi> getChildList() {
            // Returns the live list, which may be null; hasChild is the check for whether it has
            // entries.
            return poiList;
        }

        @Override
        public boolean hasChild() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12503635)) {
                return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12503635);
            }

            return !ListUtils3.isEmpty(poiList);
        }

        /**
         * A leaf entry: hasParent is true, hasChild is false, and getChildList returns null rather
         * than an empty list.
         */
        @Keep
        public static class Poi implements DropDownItem2<Poi, Object> {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * Leaves every field at its default, so getPoiIdStr on such an instance yields "0".
             */
            public Poi() {
            }

            public Poi(String poiIdStr, String poiName) {
                // Delegates with epoiId 0.
                this(poiIdStr, poiName, 0);
                if (PatchProxy.isSupport(new Object[]{poiIdStr, poiName}, this, changeQuickRedirect, 12322077)) {
                    PatchProxy.accessDispatch(new Object[]{poiIdStr, poiName}, this, changeQuickRedirect, 12322077);
                    return;
                }
            }

            public Poi(String poiIdStr, String poiName, int epoiId) {
                if (PatchProxy.isSupport(new Object[]{poiIdStr, poiName, new Integer(epoiId)}, this, changeQuickRedirect, 6386570)) {
                    PatchProxy.accessDispatch(new Object[]{poiIdStr, poiName, new Integer(epoiId)}, this, changeQuickRedirect, 6386570);
                    return;
                }
                this.poiIdStr = poiIdStr;
                // poiId is derived from the string, so callers of this constructor never set the
                // long id directly.
                this.poiId = ValueUtils.parseLongOrZero(poiIdStr);
                this.poiName = poiName;
                this.epoiId = epoiId;
            }

            public String getRichInfo() {
                return richInfo;
            }

            public void setRichInfo(String richInfo) {
                this.richInfo = richInfo;
            }

            public String poiIdStr;

            public long poiId;

            public String poiName;

            /**
             * Though deprecated, it still takes part in equals and hashCode. Two Poi objects with
             * the same id and name but different epoiId are therefore unequal.
             */
            @Deprecated
            public int epoiId;

            @Override
            public Object getUniqueTag() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14137259)) {
                    return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14137259);
                }
                // Keyed by the id string after the fallback, so a Poi built with only poiId 7 is
                // tagged "7".
                return getPoiIdStr();
            }

            @Override
            public String nameString() {
                // Raw poiName, which can be null, unlike getPoiName.
                return poiName;
            }

            public String richInfo;
            public Ros ros;

            public Map<Integer, String> extraInfo;

            @Override
            public boolean hasParent() {
                return true;
            }

            @Override
            public Poi getData() {
                return this;
            }

            @Override
            public List<Object> getChildList() {
                return null;
            }

            @Override
            public boolean hasChild() {
                return false;
            }

            public int getEpoiId() {
                return epoiId;
            }

            public Map<Integer, String> getExtraInfo() {
                return extraInfo;
            }

            @Deprecated
            public long getPoiId() {
                return poiId;
            }

            public String getPoiIdStr() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5988112)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5988112);
                }

                // TextUtils.isEmpty covers both null and "". For example, poiIdStr "" with poiId
                // 1001 returns "1001" and stores it. After that, changes to poiId are not
                // reflected until setPoiIdStr clears the string.
                if (TextUtils.isEmpty(poiIdStr)) {
                    poiIdStr = String.valueOf(poiId);
                }
                return poiIdStr;
            }

            public String getExtraRosVIP() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4940253)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4940253);
                }

                // extraInfo is keyed by Integer: this getter reads key 3, the score getter key 2
                // and the URL getter key 1. A null map or a missing key gives null.
                return extraInfo == null ? null : extraInfo.get(3);
            }

            public String getExtraRosScore() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 372198)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 372198);
                }

                return extraInfo == null ? null : extraInfo.get(2);
            }

            public String getExtraRosUrl() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16620380)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16620380);
                }
                return extraInfo == null ? null : extraInfo.get(1);
            }

            public String getPoiName() {
                return poiName == null ? "" : poiName;
            }

            public Ros getRos() {
                return ros;
            }

            public void setEpoiId(int epoiId) {
                this.epoiId = epoiId;
            }

            public void setExtraInfo(Map<Integer, String> extraInfo) {
                this.extraInfo = extraInfo;
            }

            @Deprecated
            public void setPoiId(long poiId) {
                if (PatchProxy.isSupport(new Object[]{poiId}, this, changeQuickRedirect, 12165426)) {
                    PatchProxy.accessDispatch(new Object[]{poiId}, this, changeQuickRedirect, 12165426);
                    return;
                }

                this.poiId = poiId;
            }

            public void setPoiIdStr(String poiIdStr) {
                this.poiIdStr = poiIdStr;
            }

            public void setPoiName(String poiName) {
                this.poiName = poiName;
            }

            public void setRos(Ros ros) {
                this.ros = ros;
            }

            @Override
            public int hashCode() {
                if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 12119202)) {
                    return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 12119202);
                }

                // Hashes the same three values that equals compares, using the null-safe getters,
                // so a null poiName hashes like an empty one. For example, id "5", name "A" and
                // epoiId 0 give (53*31+65)*31+0 = 52948.
                int result = getPoiIdStr().hashCode();
                result = 31 * result + getPoiName().hashCode();
                result = 31 * result + epoiId;
                return result;
            }

            @Override
            public boolean equals(Object obj) {
                if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, 5678152)) {
                    return (boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, 5678152);
                }

                if (this == obj) return true;
                // Requires an exact class match, so an instance of a subclass never equals a plain
                // Poi.
                if (obj == null || getClass() != obj.getClass()) return false;

                Poi poi = (Poi) obj;

                // Compares ids after the fallback. A Poi holding only poiId 5 therefore matches
                // one whose poiIdStr is "5" when epoiId and name also agree.
                if (!getPoiIdStr().equals(poi.getPoiIdStr())) return false;
                if (epoiId != poi.epoiId) return false;
                // Compares the raw names, so null and "" are unequal here even though they hash
                // alike.
                return TextUtils.equals(poiName, poi.poiName);
            }
        }
    }
}
