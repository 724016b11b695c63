/*
 * Circular highlight region carried through a Parcel: a RectRegion plus a radius, which
 * HighLightLayout draws as a circle of that radius centred on the bounds. Writing puts the
 * parent's fields first, then radius, then bounds. The Parcel constructor reads them back in that
 * same order, so the two must change together.
 */
package com.sankuai.wme.asg.view.highlight;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CircleRegion extends RectRegion {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Independent of the bounds size; the bounds only supply the centre.
     */
    public float radius;

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flag is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 812634)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 812634);
            return;
        }
        super.writeToParcel(dest, flags);
        dest.writeFloat(this.radius);
        dest.writeParcelable(this.bounds, flags);
    }


    public static final Parcelable.Creator<CircleRegion> CREATOR = new Parcelable.Creator<CircleRegion>() {
        @Override
        public CircleRegion createFromParcel(Parcel source) {
            return new CircleRegion(source);
        }

        @Override
        public CircleRegion[] newArray(int size) {
            return new CircleRegion[size];
        }
    };

    public CircleRegion(Parcel in) {
        super(in);
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 14813566)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 14813566);
            return;
        }
        this.radius = in.readFloat();
        this.bounds = in.readParcelable(RectF.class.getClassLoader());
    }

    static {
        Paladin.record(-2166795768263358433L);
    }
}
