/*
 * A city entry for a two-level dropdown: the city is the top level, and its list of PoiInfo
 * entries forms the second level. The class is also Parcelable, writing the city name and then the
 * typed POI list; the Parcel constructor reads them back in that order. The CREATOR routes through
 * PatchProxy first and otherwise calls that constructor.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagement.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.ui.widget.dropdowndata.DropdownData;

import java.util.List;

@Keep
public class CityInfo implements Parcelable, DropdownData<CityInfo, PoiInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String city;
    private List<PoiInfo> bizs;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public List<PoiInfo> getBizs() {
        return bizs;
    }

    public void setBizs(List<PoiInfo> bizs) {
        this.bizs = bizs;
    }

    @Override
    public boolean hasParent() {
        return false;
    }

    @Override
    public boolean hasChild() {
        return true;
    }

    @Override
    public String nameString() {
        return city;
    }

    @Override
    public CityInfo getData() {
        return this;
    }

    @Override
    public List<PoiInfo> getChildList() {
        return bizs;
    }

    @Override
    public Object getUniqueTag() {
        // The tag is the city name, the same value nameString returns, so two entries with equal
        // names share a tag.
        return city;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 19238, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 19238, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        dest.writeString(this.city);
        // The field order here must match the Parcel constructor, because a Parcel is read
        // positionally. A null bizs list is written as a null marker.
        dest.writeTypedList(this.bizs);
    }

    public static final Parcelable.Creator<CityInfo> CREATOR = new Parcelable.Creator<CityInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CityInfo createFromParcel(Parcel source) {
            return PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 19226, new Class[]{Parcel.class}, CityInfo.class) ? (CityInfo) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 19226, new Class[]{Parcel.class}, CityInfo.class) : new CityInfo(source);
        }

        public CityInfo[] newArray(int size) {
            return new CityInfo[size];
        }
    };

    public CityInfo() {
    }

    public CityInfo(Parcel in) {
        this.city = in.readString();
        // Each POI is rebuilt with PoiInfo.CREATOR, and a null list written earlier comes back as
        // null.
        this.bizs = in.createTypedArrayList(PoiInfo.CREATOR);
    }
}
