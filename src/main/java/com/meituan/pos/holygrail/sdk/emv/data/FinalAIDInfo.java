/*
 * Holds the finally chosen application as an identifier array plus a version byte, and marshals
 * both through a Parcel. writeToParcel and the Parcel constructor use the same two-field order,
 * and CREATOR is the entry point for rebuilding instances.
 */
package com.meituan.pos.holygrail.sdk.emv.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 最终选定的应用信息
 */
public class FinalAIDInfo implements Parcelable {

    /**
     * Hot-patch hook; when a patch matches, it replaces the body of writeToParcel or the Parcel
     * constructor.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public byte[] aid;
    public byte version;

    static {
        a.c(7650360067577927565L);
    }

    public FinalAIDInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] objArr = new Object[]{dest, Integer.valueOf(flags)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15741728)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15741728);
            return;
        }
        // aid comes first, as a length prefix plus bytes (-1 for null), followed by version in a
        // 4-byte slot; the constructor reads them back in this order.
        dest.writeByteArray(this.aid);
        dest.writeByte(this.version);
    }

    public FinalAIDInfo(Parcel in) {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1533380)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1533380);
            return;
        }
        // createByteArray returns a new array, or null when length -1 was written, so aid can be
        // null after unmarshalling.
        this.aid = in.createByteArray();
        this.version = in.readByte();
    }

    /**
     * Android resolves this field by name when unmarshalling FinalAIDInfo; newArray backs reads of
     * typed arrays.
     */
    public static final Creator<FinalAIDInfo> CREATOR = new Creator<FinalAIDInfo>() {
        @Override
        public FinalAIDInfo createFromParcel(Parcel source) {
            return new FinalAIDInfo(source);
        }

        @Override
        public FinalAIDInfo[] newArray(int size) {
            return new FinalAIDInfo[size];
        }
    };

}
