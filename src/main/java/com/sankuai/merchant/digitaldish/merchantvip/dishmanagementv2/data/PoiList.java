/*
 * Carries a selfOpenUrl string and a list of CityList entries as one parcelable payload.
 * writeToParcel writes the string and then the typed list. The Parcel constructor reads them back
 * in that same order and builds each element with CityList.CREATOR, so CityList must be Parcelable
 * too.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class PoiList implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(4320948046804114705L);
    }

    public String selfOpenUrl;

    public List<CityList> cities;

    /**
     * Used by the platform to rebuild a PoiList from a parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<PoiList> CREATOR = new Parcelable.Creator<PoiList>() {
        @Override
        public PoiList createFromParcel(Parcel source) {
            return new PoiList(source);
        }

        @Override
        public PoiList[] newArray(int size) {
            return new PoiList[size];
        }
    };

    public PoiList() {
    }

    public List<CityList> getCities() {
        return cities;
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
        if (PatchProxy.isSupport(new Object[] {dest, new Integer(flags)}, this, changeQuickRedirect, 10734877)) {
                    PatchProxy.accessDispatch(new Object[] {dest, new Integer(flags)}, this, changeQuickRedirect, 10734877);
                    return;
                }

        dest.writeString(this.selfOpenUrl);
        // writeTypedList writes a count and then each element. A null list is written as count -1,
        // and createTypedArrayList turns that back into null.
        dest.writeTypedList(this.cities);
    }

    public void setCities(List<CityList> cities) {
        this.cities = cities;
    }

    public void setSelfOpenUrl(String selfOpenUrl) {
        this.selfOpenUrl = selfOpenUrl;
    }

    public PoiList(Parcel in) {
        if (PatchProxy.isSupport(new Object[] {in}, this, changeQuickRedirect, 5148100)) {
                    PatchProxy.accessDispatch(new Object[] {in}, this, changeQuickRedirect, 5148100);
                    return;
                }

        // Must stay selfOpenUrl first, then cities, to match writeToParcel.
        this.selfOpenUrl = in.readString();
        this.cities = in.createTypedArrayList(CityList.CREATOR);
    }
}
