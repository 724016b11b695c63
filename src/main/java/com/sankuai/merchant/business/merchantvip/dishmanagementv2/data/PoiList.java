/*
 * Groups a list of CityList entries with one URL string and moves both across Android components
 * as a Parcelable. writeToParcel writes the URL and then the typed list. The Parcel constructor
 * reads them back in the same order and rebuilds each element through CityList.CREATOR. A null
 * cities list is written as a null marker by writeTypedList and comes back as null from
 * createTypedArrayList.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagementv2.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.CityList;

import java.util.List;

@Keep
public class PoiList implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String selfOpenUrl;
    /**
     * Elements must be Parcelable CityList values, because they are written with writeTypedList
     * and read back with CityList.CREATOR.
     */
    private List<CityList> cities;

    public String getSelfOpenUrl() {
        return selfOpenUrl;
    }

    public void setSelfOpenUrl(String selfOpenUrl) {
        this.selfOpenUrl = selfOpenUrl;
    }

    public List<CityList> getCities() {
        return cities;
    }

    /**
     * Keeps a reference to the list passed in, so changes the caller makes to that list later show
     * up here.
     */
    public void setCities(List<CityList> cities) {
        this.cities = cities;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "94b1c78a9d33b8b366313fba32cfca08", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "94b1c78a9d33b8b366313fba32cfca08", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
        } else {
            dest.writeString(this.selfOpenUrl);
            // Must stay after the string write to match the read order in the Parcel constructor.
            dest.writeTypedList(cities);
        }
    }

    /**
     * Both fields stay null until set.
     */
    public PoiList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1ccec151693c5931e796536719106e87", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1ccec151693c5931e796536719106e87", new Class[0], Void.TYPE);
        }
    }

    public PoiList(final Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "84326f79832fca1b1b6fc813ac487e72", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "84326f79832fca1b1b6fc813ac487e72", new Class[]{Parcel.class}, Void.TYPE);
        } else {
            this.selfOpenUrl = in.readString();
            // Yields a new ArrayList built element by element with CityList.CREATOR, or null if a
            // null list was written.
            this.cities = in.createTypedArrayList(CityList.CREATOR);
        }
    }

    public static final Creator<PoiList> CREATOR = new Creator<PoiList>() {
        @Override
        public PoiList createFromParcel(final Parcel source) {
            return new PoiList(source);
        }

        @Override
        public PoiList[] newArray(final int size) {
            return new PoiList[size];
        }
    };
}
