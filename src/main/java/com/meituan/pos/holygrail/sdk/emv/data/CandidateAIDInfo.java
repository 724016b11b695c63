/*
 * Holds one candidate application entry, made of four byte arrays and four single bytes, and
 * marshals it through a Parcel. writeToParcel and the Parcel constructor follow the same wire
 * order, which differs from the order the fields are declared in. CREATOR rebuilds instances from
 * that order.
 */
package com.meituan.pos.holygrail.sdk.emv.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 候选应用信息
 */
public class CandidateAIDInfo implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each array field may be null; Parcel writes a null array as length -1 and createByteArray
     * returns null for it.
     */
    public byte[] aid;
    public byte[] label;
    public byte[] preferredName;
    public byte priority;
    public byte kernelIndex;
    public byte matchMode;
    public byte[] appData;
    public byte amountFlag;

    static {
        a.c(-2234344153025826907L);
    }

    public CandidateAIDInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] objArr = new Object[]{dest, Integer.valueOf(flags)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10627262)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10627262);
            return;
        }
        dest.writeByteArray(this.aid);
        dest.writeByteArray(this.label);
        dest.writeByteArray(this.preferredName);
        dest.writeByte(this.priority);
        // On the wire, matchMode comes before appData and kernelIndex is written last, unlike the
        // declaration order. The constructor mirrors this sequence, so any change must be made in
        // both methods.
        dest.writeByte(this.matchMode);
        dest.writeByteArray(this.appData);
        dest.writeByte(this.amountFlag);
        dest.writeByte(this.kernelIndex);
    }

    public CandidateAIDInfo(Parcel in) {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10197899)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10197899);
            return;
        }
        // The reads follow writeToParcel step for step: three arrays, priority, matchMode,
        // appData, amountFlag, then kernelIndex.
        this.aid = in.createByteArray();
        this.label = in.createByteArray();
        this.preferredName = in.createByteArray();
        this.priority = in.readByte();
        this.matchMode = in.readByte();
        this.appData = in.createByteArray();
        this.amountFlag = in.readByte();
        this.kernelIndex = in.readByte();
    }

    /**
     * Parcel finds this field by name to rebuild CandidateAIDInfo objects; newArray backs reads of
     * typed arrays.
     */
    public static final Creator<CandidateAIDInfo> CREATOR = new Creator<CandidateAIDInfo>() {
        @Override
        public CandidateAIDInfo createFromParcel(Parcel source) {
            return new CandidateAIDInfo(source);
        }

        @Override
        public CandidateAIDInfo[] newArray(int size) {
            return new CandidateAIDInfo[size];
        }
    };

}
