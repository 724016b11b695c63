/*
 * Holds a rectangle as four doubles (x, y, width, height) and carries it across Android Parcels.
 * Both constructors start every field at -1.0 before anything else runs. writeToParcel and the
 * Parcel constructor must keep the same field order, X, Y, W, H, for a round trip to give back the
 * same rectangle.
 */
package com.dianping.bizcomponent.mrn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FocusedRectInfo implements Parcelable {
    /**
     * The Parcel framework uses this creator to rebuild instances through the Parcel constructor
     * and to allocate typed arrays of the requested length.
     */
    public static final Parcelable.Creator<FocusedRectInfo> CREATOR;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both constructors set all four fields to -1.0 first, and the Parcel constructor then
     * overwrites them with the values it reads.
     */
    public double rectH;
    public double rectW;
    public double rectX;
    public double rectY;

    static {
        Paladin.record(7203087329132552327L);
        CREATOR = new Parcelable.Creator<FocusedRectInfo>() {
            @Override
            public FocusedRectInfo createFromParcel(Parcel parcel) {
                return new FocusedRectInfo(parcel);
            }

            @Override
            public FocusedRectInfo[] newArray(int i) {
                return new FocusedRectInfo[i];
            }
        };
    }

    public FocusedRectInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a redirect is registered for this method, the call goes there and the body is
        // skipped, so the fields keep Java's default 0.0 unless the redirected code sets them.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9541468)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9541468);
            return;
        }
        this.rectX = -1.0d;
        this.rectY = -1.0d;
        this.rectW = -1.0d;
        this.rectH = -1.0d;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Object[] objArr = {parcel, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13382164)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13382164);
            return;
        }
        // The order X, Y, W, H is a contract with the Parcel constructor; reordering here alone
        // would swap values on read.
        parcel.writeDouble(this.rectX);
        parcel.writeDouble(this.rectY);
        parcel.writeDouble(this.rectW);
        parcel.writeDouble(this.rectH);
    }

    public FocusedRectInfo(Parcel parcel) {
        Object[] objArr = {parcel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13773698)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13773698);
            return;
        }
        this.rectX = -1.0d;
        this.rectY = -1.0d;
        this.rectW = -1.0d;
        this.rectH = -1.0d;
        // Reads follow the write order exactly, so each -1.0 default above is replaced.
        this.rectX = parcel.readDouble();
        this.rectY = parcel.readDouble();
        this.rectW = parcel.readDouble();
        this.rectH = parcel.readDouble();
    }
}
