/*
 * Holds two byte arrays, serialData and auxData, and moves them through an Android Parcel.
 * writeToParcel writes serialData and then auxData. readFromParcel reads them back in that same
 * order and is reached through the Parcel constructor that CREATOR calls, so the two methods must
 * change together.
 */
package com.meituan.pos.holygrail.sdk.pinpad.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TusnInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Either array may be null; writeByteArray records null as length -1, and createByteArray
     * turns it back into null.
     */
    public byte[] serialData;
    public byte[] auxData;

    static {
        a.c(8865904964112614223L);
    }

    public void readFromParcel(Parcel parcel) {
        Object[] objArr = {parcel};
        ChangeQuickRedirect changeQuickRedirect = TusnInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14417241)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14417241);
            return;
        }
        // The order must match writeToParcel, or the two arrays come back swapped.
        this.serialData = parcel.createByteArray();
        this.auxData = parcel.createByteArray();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        Object[] objArr = {parcel, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = TusnInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11584447)) {
            // When the patch branch runs, nothing is written here.
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11584447);
        } else {
            parcel.writeByteArray(this.serialData);
            parcel.writeByteArray(this.auxData);
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Android's unmarshalling looks up this field; newArray returns an array of nulls.
     */
    public static final Creator<TusnInfo> CREATOR = new Creator<TusnInfo>() {
        @Override
        public TusnInfo createFromParcel(Parcel parcel) {
            return new TusnInfo(parcel);
        }

        @Override
        public TusnInfo[] newArray(int i) {
            return new TusnInfo[i];
        }
    };

    /**
     * Both arrays stay null until a caller assigns them.
     */
    public TusnInfo() {
    }

    public TusnInfo(Parcel parcel) {
        Object[] objArr = {parcel};
        ChangeQuickRedirect changeQuickRedirect = TusnInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12415898)) {
            // When patched, readFromParcel is skipped and both fields stay null.
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12415898);
        } else {
            readFromParcel(parcel);
        }
    }
}
