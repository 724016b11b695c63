/*
 * Holds a city name and its list of PoiInfo entries, serves as a top-level TreeNode whose children
 * are those entries, and can travel through a Parcel. writeToParcel and the Parcel constructor
 * must keep the same field order, the name first and then the typed list. CREATOR rebuilds
 * instances from a Parcel through that constructor.
 */
package com.dianping.horai.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.widget.dropdowndata.TreeNode;

import java.util.List;

public class CityList implements Parcelable, TreeNode<CityList, PoiInfo> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String cityName;

    private List<PoiInfo> bizs;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public List<PoiInfo> getBizs() {
        return bizs;
    }

    public void setBizs(List<PoiInfo> bizs) {
        this.bizs = bizs;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "a81e199b6950cec0f7ed1993a7be073e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "a81e199b6950cec0f7ed1993a7be073e");
            return;
        }
        dest.writeString(this.cityName);
        // writeTypedList flattens each PoiInfo, and the constructor reads the list back with
        // PoiInfo.CREATOR, so both sides must change together.
        dest.writeTypedList(this.bizs);
    }

    public CityList() {
    }

    public CityList(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "d97fd0d5564374029425e0e97d88e7a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "d97fd0d5564374029425e0e97d88e7a7");
            return;
        }
        this.cityName = in.readString();
        this.bizs = in.createTypedArrayList(PoiInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String nameString() {
        return cityName;
    }

    @Override
    public Object getUniqueTag() {
        // The city name also serves as the unique tag, so two cities with the same name share one
        // tag.
        return cityName;
    }


    @Override
    public List<PoiInfo> getChildList() {
        return bizs;
    }

    @Override
    public boolean hasChild() {
        // Always true, even when bizs is null or empty, unlike CityPoiList, which checks its list.
        return true;
    }

    @Override
    public boolean hasParent() {
        // A root node: a city never has a parent.
        return false;
    }

    @Override
    public CityList getData() {
        return this;
    }

    public static final Parcelable.Creator<CityList> CREATOR = new Parcelable.Creator<CityList>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public CityList createFromParcel(Parcel source) {
            if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "276ee4d5056ccd58de4fd03d76e1b325", 4611686018427387904L)) {
                return (CityList) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "276ee4d5056ccd58de4fd03d76e1b325");
            }
            return new CityList(source);
        }

        @Override
        public CityList[] newArray(int size) {
            return new CityList[size];
        }
    };
}
