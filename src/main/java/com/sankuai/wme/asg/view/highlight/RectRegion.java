/*
 * Holds a rectangle in the public bounds field so that it can travel inside an Android Parcel.
 * writeToParcel writes bounds as one nested Parcelable, and the Parcel constructor, reached
 * through CREATOR, reads it back in that same form. Each constructor and writeToParcel first asks
 * PatchProxy whether a redirect is registered for it; if so, the arguments go there and the
 * method's own body is skipped.
 */
package com.sankuai.wme.asg.view.highlight;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RectRegion implements Parcelable{
    static {
        a.c(1557457930389730092L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stores whatever RectF reference the constructor was given, with no null check.
     */
    public RectF bounds;

    public RectRegion(RectF bounds) {
        Object[] objArr = {bounds};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When the redirect takes the call, bounds is never assigned and stays null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8318794)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8318794);
        } else {
            this.bounds = bounds;
        }
    }

    public RectRegion(Parcel in) {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12886317)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12886317);
        } else {
            // RectF's class loader is passed so the nested object can be rebuilt; this single read
            // must stay paired with the single writeParcelable in writeToParcel.
            bounds = in.readParcelable(RectF.class.getClassLoader());
        }
    }

    public static final Creator<RectRegion> CREATOR = new Creator<RectRegion>() {
        @Override
        public RectRegion createFromParcel(Parcel in) {
            return new RectRegion(in);
        }

        @Override
        public RectRegion[] newArray(int size) {
            return new RectRegion[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that the written contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Object[] objArr = {parcel, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4313543)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4313543);
        } else {
            parcel.writeParcelable(bounds, i);
        }
    }
}
