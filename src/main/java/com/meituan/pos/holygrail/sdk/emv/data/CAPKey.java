/*
 * Holds one CA public key entry as byte arrays around a single index byte, and marshals it through
 * a Parcel. writeToParcel and the Parcel constructor walk the six fields in one fixed order, and
 * CREATOR rebuilds instances from that stream.
 */
package com.meituan.pos.holygrail.sdk.emv.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * CA公钥数据
 */
public class CAPKey implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Any of the byte arrays may be null: writeByteArray records a length of -1 for null, and
     * createByteArray turns that back into null.
     */
    public byte[] rid;
    public byte keyIndex;
    public byte[] modulus;
    public byte[] exponentValue;
    public byte[] expiryDate;
    public byte[] checksum;

    static {
        a.c(7714799156243766230L);
    }

    public CAPKey() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] objArr = new Object[]{dest, Integer.valueOf(flags)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8149501)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8149501);
            return;
        }
        // keyIndex sits between rid and modulus on the wire. The constructor reads in exactly this
        // order, so adding or moving a field means changing both methods.
        dest.writeByteArray(this.rid);
        dest.writeByte(this.keyIndex);
        dest.writeByteArray(this.modulus);
        dest.writeByteArray(this.exponentValue);
        dest.writeByteArray(this.expiryDate);
        dest.writeByteArray(this.checksum);
    }

    public CAPKey(Parcel in) {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14742966)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14742966);
            return;
        }
        // createByteArray allocates a fresh array of the recorded length; for example, a 5-byte
        // rid written as length 5 plus data comes back as a new 5-byte array.
        this.rid = in.createByteArray();
        this.keyIndex = in.readByte();
        this.modulus = in.createByteArray();
        this.exponentValue = in.createByteArray();
        this.expiryDate = in.createByteArray();
        this.checksum = in.createByteArray();
    }

    /**
     * Parcel looks up this field by name to rebuild CAPKey objects; newArray backs reads of typed
     * arrays.
     */
    public static final Creator<CAPKey> CREATOR = new Creator<CAPKey>() {
        @Override
        public CAPKey createFromParcel(Parcel source) {
            return new CAPKey(source);
        }

        @Override
        public CAPKey[] newArray(int size) {
            return new CAPKey[size];
        }
    };

}
