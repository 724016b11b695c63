/*
 * Extends RectRegion with two corner radii and keeps them through parcelling. writeToParcel lays
 * out bounds (written by the parent), then radiusX, radiusY and bounds again. The Parcel
 * constructor consumes them in exactly that sequence: super(in) reads the first bounds, then the
 * radii are read and bounds is reassigned from the second copy. This class has its own CREATOR, so
 * that rebuilding from a parcel yields this subclass with its radii.
 */
package com.sankuai.wme.asg.view.highlight;

import android.graphics.RectF;
import android.os.Parcel;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RoundRectRegion extends RectRegion {
    static {
        a.c(2952858158739949075L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored as given with no range check, so zero or negative radii pass straight through.
     */
    public float radiusX;
    public float radiusY;

    public RoundRectRegion(RectF bounds, float radiusX, float radiusY) {
        super(bounds);
        Object[] objArr = {bounds, new Float(radiusX), new Float(radiusY)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // super(bounds) has already run before this check, so when the redirect takes the call,
        // only the radii are left unset.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7244788)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7244788);
            return;
        }
        this.radiusX = radiusX;
        this.radiusY = radiusY;
    }

    public RoundRectRegion(Parcel in) {
        super(in);
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6412758)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6412758);
            return;
        }
        // This must mirror writeToParcel: two floats, then the second bounds copy, which replaces
        // what super(in) read.
        radiusX = in.readFloat();
        radiusY = in.readFloat();
        bounds = in.readParcelable(RectF.class.getClassLoader());
    }

    public static final Creator<RoundRectRegion> CREATOR = new Creator<RoundRectRegion>() {
        @Override
        public RoundRectRegion createFromParcel(Parcel in) {
            return new RoundRectRegion(in);
        }

        @Override
        public RoundRectRegion[] newArray(int size) {
            return new RoundRectRegion[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Object[] objArr = {parcel, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14118032)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14118032);
            return;
        }
        // The parent writes bounds first, so any change to what it writes shifts every later read
        // in RoundRectRegion(Parcel).
        super.writeToParcel(parcel, i);
        parcel.writeFloat(radiusX);
        parcel.writeFloat(radiusY);
        parcel.writeParcelable(bounds, i);
    }
}
