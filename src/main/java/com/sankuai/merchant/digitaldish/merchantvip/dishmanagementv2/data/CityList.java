/*
 * Holds one city's name and its list of PoiInfo entries. It serves as a top-level item of a
 * two-level drop-down: it always reports children and never a parent, and it is named and
 * identified by cityName. It can be parcelled by writing the name and then the typed list.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import unnamed.DropDownItem2;

@Keep
public class CityList implements DropDownItem2<CityList, PoiInfo>, Parcelable {
    public static final Parcelable.Creator<CityList> CREATOR;
    public static ChangeQuickRedirect changeQuickRedirect;
    public String cityName;
    public List<PoiInfo> bizs;

    static {
        a.c(-8549083776126848424L);
        CREATOR = new Parcelable.Creator<CityList>() {
            @Override
            public CityList createFromParcel(Parcel in) {
                return new CityList(in);
            }

            @Override
            public CityList[] newArray(int size) {
                return new CityList[size];
            }
        };
    }

    public String getCityName() {
        return this.cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public List<PoiInfo> getBizs() {
        return this.bizs;
    }

    public void setBizs(List<PoiInfo> bizs) {
        this.bizs = bizs;
    }

    @Override
    public List<PoiInfo> getChildList() {
        return this.bizs;
    }

    @Override
    public String nameString() {
        return this.cityName;
    }

    @Override
    public CityList getData() {
        return this;
    }

    /**
     * Returns true even when bizs is null or empty.
     */
    @Override
    public boolean hasChild() {
        return true;
    }

    @Override
    public boolean hasParent() {
        return false;
    }

    /**
     * Items are told apart by city name alone, so two entries with the same name share a tag.
     */
    @Override
    public Object getUniqueTag() {
        return this.cityName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] objArr = {dest, Integer.valueOf(flags)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14151787)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14151787);
            return;
        }
        // The write order (name, then list) must match the read order in the Parcel constructor.
        dest.writeString(this.cityName);
        dest.writeTypedList(this.bizs);
    }

    public CityList() {
    }

    public CityList(Parcel in) {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5372166)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5372166);
            return;
        }
        this.cityName = in.readString();
        // A list written as null by writeTypedList comes back as null here, not as an empty list.
        this.bizs = in.createTypedArrayList(PoiInfo.CREATOR);
    }
}
