/*
 * Groups completion entries under one item with an id, a maximum completion value and a title, and
 * carries the group across a Parcel. The list sits third in both writeToParcel and the Parcel
 * constructor, between maxCompletionValue and title. Each entry is rebuilt through
 * DashboardTendencyCompletion.CREATOR.
 */
package com.sankuai.merchant.applet.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

@Keep
public class DashboardTendencyOrg implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String id;
    /**
     * Stored as text rather than a number, like the completion values themselves, so numeric
     * comparison needs conversion outside this class.
     */
    public String maxCompletionValue;
    public ArrayList<DashboardTendencyCompletion> completions;
    public String title;

    /**
     * DashboardTendencyDataBean uses this when it rebuilds its orgs list; createFromParcel calls
     * the Parcel constructor below.
     */
    public static final Parcelable.Creator<DashboardTendencyOrg> CREATOR = new Creator() {
        public DashboardTendencyOrg createFromParcel(Parcel source) {
            return new DashboardTendencyOrg(source);
        }

        public DashboardTendencyOrg[] newArray(int size) {
            return new DashboardTendencyOrg[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        Object[] os = new Object[]{dest, Integer.valueOf(flags)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, redirect, false, "8e217ab416228ff212f64209e5df79dc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "8e217ab416228ff212f64209e5df79dc");
        } else {
            dest.writeString(this.id);
            dest.writeString(this.maxCompletionValue);
            // Each entry is written by its own writeToParcel; a null list is written as a marker
            // and read back as null.
            dest.writeTypedList(this.completions);
            dest.writeString(this.title);
        }
    }

    public int describeContents() {
        return 0;
    }

    public DashboardTendencyOrg() {
    }

    public DashboardTendencyOrg(Parcel in) {
        Object[] os = new Object[]{in};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, redirect, false, "a3746b9628aced2ff554c138aca4713b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "a3746b9628aced2ff554c138aca4713b");
        } else {
            this.id = in.readString();
            this.maxCompletionValue = in.readString();
            this.completions = in.createTypedArrayList(DashboardTendencyCompletion.CREATOR);
            this.title = in.readString();
        }
    }
}
