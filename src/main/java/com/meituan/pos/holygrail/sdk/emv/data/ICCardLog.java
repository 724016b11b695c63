/*
 * Holds the data elements logged for one IC card transaction (nine byte arrays and two single
 * bytes) and carries them across a Binder call as a Parcelable. writeToParcel and readFromParcel
 * must walk the fields in the same fixed sequence, and that sequence differs from the declaration
 * order. The Parcel constructor and CREATOR rebuild an instance by delegating to readFromParcel.
 * Every method except describeContents first asks PatchProxy whether a patch replaces it, and
 * skips its own body when one does.
 */
package com.meituan.pos.holygrail.sdk.emv.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ICCardLog implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-3343335939910333132L);
    }

    //应用ID
    public byte[] aid;

    //终端能力
    public byte[] terminalCapabilities;

    //终端验证结果
    public byte[] tvr;

    //交易状态信息
    public byte[] tsi;

    //持卡人验证结果
    public byte[] cvmResults;

    //交易密文
    public byte[] appCryptogram;

    /**
     * Single byte, so it is moved with writeByte/readByte rather than as an array.
     */
    public byte cryptogramType;

    public byte keyIndex;

    public byte[] arqc;

    public byte[] atc;

    public byte[] issuerAuthData;

    public ICCardLog() {
    }

    /**
     * The wire sequence is aid, appCryptogram, issuerAuthData, cvmResults, terminalCapabilities,
     * tvr, tsi, keyIndex, cryptogramType, arqc, atc. readFromParcel must read in exactly this
     * sequence, so a new field has to be added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] objArr = {dest, Integer.valueOf(flags)};
        ChangeQuickRedirect changeQuickRedirect = ICCardLog.changeQuickRedirect;
        // When a patch takes over, the call is dispatched to it and nothing is written here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16287622)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16287622);
            return;
        }
        // A null array is written as length -1, and createByteArray turns it back into null, so
        // unset fields survive the round trip as null.
        dest.writeByteArray(this.aid);
        dest.writeByteArray(this.appCryptogram);
        dest.writeByteArray(this.issuerAuthData);
        dest.writeByteArray(this.cvmResults);
        dest.writeByteArray(this.terminalCapabilities);
        dest.writeByteArray(this.tvr);
        dest.writeByteArray(this.tsi);
        dest.writeByte(this.keyIndex);
        dest.writeByte(this.cryptogramType);
        dest.writeByteArray(this.arqc);
        dest.writeByteArray(this.atc);
    }

    /**
     * Overwrites every field of this instance in place, starting at the parcel's current read
     * position, and consumes exactly what writeToParcel produced.
     */
    public void readFromParcel(Parcel in) {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect = ICCardLog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4647620)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4647620);
            return;
        }
        this.aid = in.createByteArray();
        this.appCryptogram = in.createByteArray();
        this.issuerAuthData = in.createByteArray();
        this.cvmResults = in.createByteArray();
        this.terminalCapabilities = in.createByteArray();
        this.tvr = in.createByteArray();
        this.tsi = in.createByteArray();
        this.keyIndex = in.readByte();
        this.cryptogramType = in.readByte();
        this.arqc = in.createByteArray();
        this.atc = in.createByteArray();
    }

    /**
     * If a patch takes over, readFromParcel is not run, and the fields keep their defaults: null
     * arrays and zero bytes.
     */
    public ICCardLog(Parcel in) {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect = ICCardLog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4658709)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4658709);
        } else {
            readFromParcel(in);
        }
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<ICCardLog> CREATOR = new Creator<ICCardLog>() {
        @Override
        public ICCardLog createFromParcel(Parcel in) {
            return new ICCardLog(in);
        }

        @Override
        public ICCardLog[] newArray(int size) {
            return new ICCardLog[size];
        }
    };
}
