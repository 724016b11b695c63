/*
 * Holds one cardholder verification entry as three single-byte codes plus a value array, and
 * marshals it through a Parcel. writeToParcel and the Parcel constructor share one field order,
 * and CREATOR is how a parcel is turned back into an instance.
 */
package com.meituan.pos.holygrail.sdk.emv.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 持卡人验证方法（CVM）数据
 */
public class CVMData implements Parcelable {

    /**
     * Hot-patch hook; a matching patch replaces the body of writeToParcel or the Parcel
     * constructor.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public byte cvmType;
    public byte cvmCondition;
    public byte cvmResult;
    public byte[] cvmValue;

    static {
        a.c(6277284823500730143L);
    }

    public CVMData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] objArr = new Object[]{dest, Integer.valueOf(flags)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16573662)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16573662);
            return;
        }
        // Each single byte takes a full 4-byte int slot in the Parcel, so the three bytes use 12
        // bytes before cvmValue's length prefix.
        dest.writeByte(this.cvmType);
        dest.writeByte(this.cvmCondition);
        dest.writeByte(this.cvmResult);
        dest.writeByteArray(this.cvmValue);
    }

    public CVMData(Parcel in) {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13849610)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13849610);
            return;
        }
        this.cvmType = in.readByte();
        this.cvmCondition = in.readByte();
        this.cvmResult = in.readByte();
        // A null cvmValue was written as length -1 and reads back as null, so users must
        // null-check it.
        this.cvmValue = in.createByteArray();
    }

    /**
     * Android resolves this field by name when unmarshalling CVMData; newArray backs reads of
     * typed arrays.
     */
    public static final Creator<CVMData> CREATOR = new Creator<CVMData>() {
        @Override
        public CVMData createFromParcel(Parcel source) {
            return new CVMData(source);
        }

        @Override
        public CVMData[] newArray(int size) {
            return new CVMData[size];
        }
    };

}
