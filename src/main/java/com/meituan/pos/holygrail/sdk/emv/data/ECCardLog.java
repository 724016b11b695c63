/*
 * Holds one transaction log record as nine byte arrays and marshals it through a Parcel. Reading
 * lives in readFromParcel, which the Parcel constructor calls, so construction and in-place
 * refilling share a single read order. That order must stay identical to writeToParcel's. CREATOR
 * is the hook Parcel uses to create instances.
 */
package com.meituan.pos.holygrail.sdk.emv.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 电子现金交易文件记录表
 */
public class ECCardLog implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every field is a length-prefixed, nullable byte array; a null written as length -1 reads
     * back as null.
     */
    public byte[] logDate;
    public byte[] logTime;
    public byte[] logAmount;
    public byte[] logCurrency;
    public byte[] merchantName;
    public byte[] terminalId;
    public byte[] logType;
    public byte[] logSequence;
    public byte[] authCode;

    static {
        a.c(6095944285686819374L);
    }

    public ECCardLog() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Overwrites all nine fields of this existing instance from the parcel passed as dest, so the
     * same object can be refilled without allocating a new one. The constructor delegates here,
     * which makes this the single read path.
     */
    public void readFromParcel(Parcel dest) {
        Object[] objArr = {dest};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8715892)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8715892);
            return;
        }
        // Reads in the order logDate, logTime, logAmount, logCurrency, merchantName, terminalId,
        // logType, logSequence, authCode, which is the order writeToParcel emits.
        this.logDate = dest.createByteArray();
        this.logTime = dest.createByteArray();
        this.logAmount = dest.createByteArray();
        this.logCurrency = dest.createByteArray();
        this.merchantName = dest.createByteArray();
        this.terminalId = dest.createByteArray();
        this.logType = dest.createByteArray();
        this.logSequence = dest.createByteArray();
        this.authCode = dest.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] objArr = {dest, Integer.valueOf(flags)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9656588)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9656588);
            return;
        }
        // Must keep the same nine-field order as readFromParcel; swapping two lines would hand
        // each value to the wrong field on the reading side.
        dest.writeByteArray(this.logDate);
        dest.writeByteArray(this.logTime);
        dest.writeByteArray(this.logAmount);
        dest.writeByteArray(this.logCurrency);
        dest.writeByteArray(this.merchantName);
        dest.writeByteArray(this.terminalId);
        dest.writeByteArray(this.logType);
        dest.writeByteArray(this.logSequence);
        dest.writeByteArray(this.authCode);
    }

    public ECCardLog(Parcel in) {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2049307)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2049307);
            return;
        }
        // When a patch is dispatched above, this call does not run, and the fields keep their
        // default null values.
        readFromParcel(in);
    }

    /**
     * Parcel looks up this field by name to rebuild ECCardLog objects; newArray backs reads of
     * typed arrays.
     */
    public static final Creator<ECCardLog> CREATOR = new Creator<ECCardLog>() {
        @Override
        public ECCardLog createFromParcel(Parcel source) {
            return new ECCardLog(source);
        }

        @Override
        public ECCardLog[] newArray(int size) {
            return new ECCardLog[size];
        }
    };

}
