/*
 * Parcelable holder for a city list, a tab list and a single URL, so the bundle can be passed
 * between Android components through a Parcel. writeToParcel and the Parcel constructor share one
 * field order (cities, tabs, selfOpenUrl), and CREATOR rebuilds instances through that
 * constructor.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagement.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

@Keep
public class PoisTabsInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<CityInfo> cities;
    private List<TabInfo> tabs;
    private String selfOpenUrl;//开店启动页

    /**
     * Raw Creator whose Object-typed overrides forward to the typed helpers below;
     * createPoisTabsInfo hands off to a patch registered on changeQuickRedirect if there is one,
     * and otherwise calls the Parcel constructor.
     */
    public static final Parcelable.Creator<PoisTabsInfo> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Object createFromParcel(Parcel source) {
            return createPoisTabsInfo(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newPoisTabsInfoArray(size);
        }

        public PoisTabsInfo createPoisTabsInfo(Parcel source) {
            return PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 19239, new Class[]{Parcel.class}, PoisTabsInfo.class) ? (PoisTabsInfo) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 19239, new Class[]{Parcel.class}, PoisTabsInfo.class) : new PoisTabsInfo(source);
        }

        public PoisTabsInfo[] newPoisTabsInfoArray(int size) {
            return new PoisTabsInfo[size];
        }
    };

    public List<CityInfo> getCities() {
        return cities;
    }

    public void setCities(List<CityInfo> cities) {
        this.cities = cities;
    }

    public List<TabInfo> getTabs() {
        return tabs;
    }

    public void setTabs(List<TabInfo> tabs) {
        this.tabs = tabs;
    }

    public void setSelfOpenUrl(String selfOpenUrl) {
        this.selfOpenUrl = selfOpenUrl;
    }

    public String getSelfOpenUrl() {
        return selfOpenUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When a patch is registered on changeQuickRedirect it performs the write, and the body
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, false, 19227, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, false, 19227, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // This order is the wire format, so it must stay in step with the Parcel constructor;
        // swapping the two lists here alone would read tabs into cities.
        dest.writeList(cities);
        dest.writeList(tabs);
        dest.writeString(selfOpenUrl);
    }

    public PoisTabsInfo() {
    }

    public PoisTabsInfo(Parcel in) {
        // readList appends into an existing list, so a fresh list is created first; a null list
        // written by writeToParcel comes back as an empty list, not as null.
        cities = new ArrayList<>();
        in.readList(cities, CityInfo.class.getClassLoader());
        tabs = new ArrayList<>();
        in.readList(tabs, TabInfo.class.getClassLoader());
        selfOpenUrl = in.readString();
    }
}
