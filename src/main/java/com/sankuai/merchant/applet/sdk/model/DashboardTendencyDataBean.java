/*
 * Holds a start, an end, a scale and a list of DashboardTendencyOrg items, and moves them through
 * a Parcel. The list is written with writeTypedList and rebuilt through
 * DashboardTendencyOrg.CREATOR. Each of those items rebuilds its own DashboardTendencyCompletion
 * list, so the whole tree travels in one Parcel.
 */
package com.sankuai.merchant.applet.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

@Keep
public class DashboardTendencyDataBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String start;
    public String end;
    public String scale;
    public ArrayList<DashboardTendencyOrg> orgs;

    /**
     * Lets Parcel readers recreate the bean; createFromParcel calls the Parcel constructor, and
     * newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<DashboardTendencyDataBean> CREATOR = new Creator() {
        public DashboardTendencyDataBean createFromParcel(Parcel source) {
            return new DashboardTendencyDataBean(source);
        }

        public DashboardTendencyDataBean[] newArray(int size) {
            return new DashboardTendencyDataBean[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        Object[] os = new Object[]{dest, Integer.valueOf(flags)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, redirect, false, "2a652f38e9bed08950524be995c44b4d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "2a652f38e9bed08950524be995c44b4d");
        } else {
            dest.writeString(this.start);
            dest.writeString(this.end);
            dest.writeString(this.scale);
            // writeTypedList accepts a null list, and createTypedArrayList then returns null, so a
            // null orgs stays null across the round trip rather than becoming an empty list.
            dest.writeTypedList(this.orgs);
        }
    }

    public int describeContents() {
        return 0;
    }

    public DashboardTendencyDataBean() {
    }

    public DashboardTendencyDataBean(Parcel in) {
        Object[] os = new Object[]{in};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, redirect, false, "e0327c4058582a4ab904a24f9e253a22", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "e0327c4058582a4ab904a24f9e253a22");
        } else {
            // Reads the three strings before the list, matching the write order in writeToParcel.
            this.start = in.readString();
            this.end = in.readString();
            this.scale = in.readString();
            this.orgs = in.createTypedArrayList(DashboardTendencyOrg.CREATOR);
        }
    }
}
