/*
 * Rebuilds a BizVideoPlayStateType from a Parcel by reading one int and treating it as an index
 * into values(). Whatever wrote the parcel must store the constant's ordinal, and inserting or
 * reordering constants changes the meaning of already-written ints.
 */
package com.dianping.bizcomponent.widgets.videoview.enums;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BizVideoPlayStateType$1 implements Parcelable.Creator<BizVideoPlayStateType> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public BizVideoPlayStateType createFromParcel(Parcel source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "1767fa4cefb31a9f44da93fd1d77875c", 4611686018427387904L)) {
            return (BizVideoPlayStateType) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "1767fa4cefb31a9f44da93fd1d77875c");
        }
        // An int below 0 or at least values().length throws ArrayIndexOutOfBoundsException; e.g. a
        // read 0 returns the first declared constant.
        return BizVideoPlayStateType.values()[source.readInt()];
    }

    @Override
    public BizVideoPlayStateType[] newArray(int size) {
        return new BizVideoPlayStateType[size];
    }
}
