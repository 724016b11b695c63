/*
 * Rebuilds a BizMixedMediaType from a Parcel by reading one int and using it as an index into
 * values(). The stored int must therefore be a constant's ordinal, and reordering the enum's
 * constants changes what an already-written int means.
 */
package com.dianping.bizcomponent.widgets.videoview.enums;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BizMixedMediaType$1 implements Parcelable.Creator<BizMixedMediaType> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public BizMixedMediaType createFromParcel(Parcel source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "5ccc016e2f383026418cf1f018b192ed", 4611686018427387904L)) {
            return (BizMixedMediaType) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "5ccc016e2f383026418cf1f018b192ed");
        }
        // An int outside 0 to values().length - 1 throws ArrayIndexOutOfBoundsException; e.g. a
        // read 2 returns the third declared constant.
        return BizMixedMediaType.values()[source.readInt()];
    }

    @Override
    public BizMixedMediaType[] newArray(int size) {
        return new BizMixedMediaType[size];
    }
}
