/*
 * Oval highlight region carried through a Parcel; HighLightLayout cuts it out as the oval
 * inscribed in its bounds. Writing puts the parent's fields first and the bounds after them, and
 * the Parcel constructor reads in the same order. Any added field must go into both at the same
 * position.
 */
package com.sankuai.wme.asg.view.highlight;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OvalRegion extends RectRegion {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 5500473)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 5500473);
            return;
        }
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.bounds, flags);
    }


    /**
     * Used by Parcel to rebuild regions through the Parcel constructor and to size arrays of them.
     */
    public static final Parcelable.Creator<OvalRegion> CREATOR = new Parcelable.Creator<OvalRegion>() {
        @Override
        public OvalRegion createFromParcel(Parcel source) {
            return new OvalRegion(source);
        }

        @Override
        public OvalRegion[] newArray(int size) {
            return new OvalRegion[size];
        }
    };

    public OvalRegion(Parcel in) {
        super(in);
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 11131245)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 11131245);
            return;
        }
        this.bounds = in.readParcelable(RectF.class.getClassLoader());
    }

    static {
        Paladin.record(757428833802054808L);
    }
}
