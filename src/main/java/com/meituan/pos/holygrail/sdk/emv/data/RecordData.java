/*
 * Describes one record as four byte arrays (header, body, signed data, extra data) plus five
 * single-byte attributes, and makes it Parcelable. Unlike the other data classes in this package,
 * it has no readFromParcel. The Parcel constructor reads the fields directly, so its read sequence
 * has to be kept in step with writeToParcel by hand. Both methods first let PatchProxy dispatch to
 * a patch and then skip their own body.
 */
package com.meituan.pos.holygrail.sdk.emv.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecordData implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7958616130002247883L);
    }

    public byte[] recordHeader;
    public byte[] recordBody;
    public byte recordType;
    public byte recordFlags;
    public byte[] signedData;
    /**
     * dataLength and dataOffset are Java bytes, so they hold -128 to 127. A length of 200 stored
     * as (byte) 200 reads back as -56 unless the reader masks it with 0xFF.
     */
    public byte dataLength;
    public byte dataOffset;
    public byte recordStatus;
    public byte[] extraData;

    public RecordData() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] objArr = {dest, Integer.valueOf(flags)};

        ChangeQuickRedirect changeQuickRedirect = RecordData.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14728708)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14728708);
            return;
        }
        // Arrays and single bytes are interleaved as header, body, type, flags, signedData,
        // length, offset, status, extraData. Reading a byte where an array was written would shift
        // every later field, so the constructor must mirror this sequence exactly.
        dest.writeByteArray(this.recordHeader);
        dest.writeByteArray(this.recordBody);
        dest.writeByte(this.recordType);
        dest.writeByte(this.recordFlags);
        dest.writeByteArray(this.signedData);
        dest.writeByte(this.dataLength);
        dest.writeByte(this.dataOffset);
        dest.writeByte(this.recordStatus);
        dest.writeByteArray(this.extraData);
    }

    /**
     * Reads fields directly instead of through a readFromParcel method. The early return on a
     * patch leaves the arrays null and the bytes zero.
     */
    public RecordData(Parcel in) {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect = RecordData.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16486828)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16486828);
            return;
        }
        // Each createByteArray returns null for an array that was written as null.
        this.recordHeader = in.createByteArray();
        this.recordBody = in.createByteArray();
        this.recordType = in.readByte();
        this.recordFlags = in.readByte();
        this.signedData = in.createByteArray();
        this.dataLength = in.readByte();
        this.dataOffset = in.readByte();
        this.recordStatus = in.readByte();
        this.extraData = in.createByteArray();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this is zero.
        return 0;
    }

    public static final Creator<RecordData> CREATOR = new Creator<RecordData>() {
        @Override
        public RecordData createFromParcel(Parcel in) {
            return new RecordData(in);
        }

        @Override
        public RecordData[] newArray(int size) {
            return new RecordData[size];
        }
    };
}
