/*
 * Packs the three single-byte values of an offline PIN verification (status, retryCounter and sw)
 * into a Parcelable so they can cross a Binder call. writeToParcel and readFromParcel move them in
 * declaration order. The Parcel constructor reuses readFromParcel, and CREATOR calls that
 * constructor. Each of these methods first hands the call to a PatchProxy patch when one is
 * installed, and then skips its own body.
 */
package com.meituan.pos.holygrail.sdk.emv.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OfflinePinVerifyResult implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(3947425189991450426L);
    }

    public byte status;

    public byte retryCounter;

    public byte sw;

    public OfflinePinVerifyResult() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] objArr = {dest, Integer.valueOf(flags)};
        ChangeQuickRedirect changeQuickRedirect = OfflinePinVerifyResult.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7523130)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7523130);
            return;
        }
        // Three writeByte calls in the order status, retryCounter, sw; readFromParcel depends on
        // that order, so swapping two lines on one side only would silently exchange the values.
        dest.writeByte(this.status);
        dest.writeByte(this.retryCounter);
        dest.writeByte(this.sw);
    }

    /**
     * Overwrites all three fields of this instance from the parcel's current read position.
     */
    public void readFromParcel(Parcel in) {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect = OfflinePinVerifyResult.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2749643)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2749643);
            return;
        }
        this.status = in.readByte();
        this.retryCounter = in.readByte();
        this.sw = in.readByte();
    }

    /**
     * When patched, nothing is read, and all three fields stay zero.
     */
    public OfflinePinVerifyResult(Parcel in) {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect = OfflinePinVerifyResult.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3183981)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3183981);
        } else {
            readFromParcel(in);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets the Parcel machinery build single instances through the Parcel constructor and build
     * arrays of the requested size. Array slots start as null.
     */
    public static final Creator<OfflinePinVerifyResult> CREATOR = new Creator<OfflinePinVerifyResult>() {
        @Override
        public OfflinePinVerifyResult createFromParcel(Parcel in) {
            return new OfflinePinVerifyResult(in);
        }

        @Override
        public OfflinePinVerifyResult[] newArray(int size) {
            return new OfflinePinVerifyResult[size];
        }
    };
}
