/*
 * Models a two-level pick list of cities and their points of interest through DropDownItem2.
 * CityPoi is the top level: it reports no parent and offers its poiList as children. Poi is the
 * leaf: it reports a parent, no children and a null child list, and it can be written to and
 * rebuilt from a Parcel. Each level returns itself from getData and supplies a tag and a display
 * name. For a city these are the city name, and for a Poi they are the id string and poiName.
 */
package com.sankuai.merchant.home.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import java.util.List;

import unnamed.DropDownItem2;
import unnamed.ListUtils3;

@Keep
public class CityPoi implements DropDownItem2<CityPoi, CityPoi.Poi> {
    public String cityName;
    public String cityNamePY;
    public List<Poi> poiList;

    @Override
    public Object getUniqueTag() {
        // The tag and the display name are both cityName, so two cities with the same name get the
        // same tag.
        return cityName;
    }

    @Override
    public CityPoi getData() {
        return this;
    }

    @Override
    public String nameString() {
        return cityName;
    }

    @Override
    public boolean hasParent() {
        return false;
    }

    @Override
    public boolean hasChild() {
        // Decided by ListUtils3.isEmpty on poiList, while getChildList returns the field
        // unchanged.
        return !ListUtils3.isEmpty(poiList);
    }

    @Override
    public List<Poi> getChildList() {
        return poiList;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityNamePY() {
        return cityNamePY;
    }

    public void setCityNamePY(String cityNamePY) {
        this.cityNamePY = cityNamePY;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }

    public void setPoiList(List<Poi> poiList) {
        this.poiList = poiList;
    }

    @Keep
    public static class Poi implements DropDownItem2<Poi, Object>, Parcelable{
        public long poiId;
        public String poiName;
        public String poiIdStr;

        @Override
        public Object getUniqueTag() {
            // Goes through getPoiIdStr, so a Poi that only has a numeric poiId still gets a tag.
            return getPoiIdStr();
        }

        @Override
        public Poi getData() {
            return this;
        }

        @Override
        public String nameString() {
            return poiName;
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
        public List<Object> getChildList() {
            return null;
        }

        @Deprecated
        public long getPoiId() {
            return poiId;
        }

        @Deprecated
        public void setPoiId(long poiId) {
            this.poiId = poiId;
        }

        public String getPoiName() {
            return poiName;
        }

        public void setPoiName(String poiName) {
            this.poiName = poiName;
        }

        /**
         * Fills poiIdStr lazily: with poiIdStr null or empty and poiId 12345, it stores and
         * returns "12345". Once stored, a later setPoiId no longer changes the returned string.
         */
        public String getPoiIdStr() {
            if (TextUtils.isEmpty(poiIdStr)) {
                poiIdStr = String.valueOf(poiId);
            }
            return poiIdStr;
        }

        public void setPoiIdStr(String poiIdStr) {
            this.poiIdStr = poiIdStr;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order poiId, poiIdStr, poiName must match the read order in Poi(Parcel),
            // or the values land in the wrong fields.
            dest.writeLong(this.poiId);
            dest.writeString(this.poiIdStr);
            dest.writeString(this.poiName);
        }

        public Poi() {
        }

        public Poi(Parcel in) {
            this.poiId = in.readLong();
            this.poiIdStr = in.readString();
            this.poiName = in.readString();
        }

        public static final Parcelable.Creator<Poi> CREATOR = new Parcelable.Creator<Poi>() {
            @Override
            public Poi createFromParcel(Parcel source) {
                return new Poi(source);
            }

            @Override
            public Poi[] newArray(int size) {
                return new Poi[size];
            }
        };
    }
}
