/*
 * Holds the result of an identity card check (name, card number, an int validity-period audit
 * result and a message) and passes it between Android components as a Parcelable. writeToParcel
 * writes the four fields in a fixed order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order. Both the constructor and writeToParcel first ask PatchProxy
 * whether a patch takes over the call.
 */
package com.sankuai.merchant.selfsettled.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class IDCardIdentify implements Parcelable {
    public static final Parcelable.Creator<IDCardIdentify> CREATOR;
    public static ChangeQuickRedirect changeQuickRedirect;
    public String idCard;
    public String message;
    public String name;
    public int validityPeriodAuditResult;

    static {
        a.c(-4724871839495779076L);
        // Android uses CREATOR to rebuild instances. createFromParcel defers to the Parcel
        // constructor, and newArray returns an array of nulls of the requested size.
        CREATOR = new Parcelable.Creator<IDCardIdentify>() {
            @Override // android.os.Parcelable.Creator
            public IDCardIdentify createFromParcel(Parcel parcel) {
                return new IDCardIdentify(parcel);
            }

            @Override // android.os.Parcelable.Creator
            public IDCardIdentify[] newArray(int size) {
                return new IDCardIdentify[size];
            }
        };
    }

    public IDCardIdentify(Parcel parcel) {
        Object[] args = {parcel};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy.isSupport reports a patch, accessDispatch runs it and the return skips
        // the reads, so every field keeps its default.
        if (PatchProxy.isSupport(args, this, redirect, 6659919)) {
            PatchProxy.accessDispatch(args, this, redirect, 6659919);
            return;
        }
        // The read order must match writeToParcel exactly: string, string, int, string. Swapping
        // two reads would put the card number into name or misread the int.
        this.name = parcel.readString();
        this.idCard = parcel.readString();
        this.validityPeriodAuditResult = parcel.readInt();
        this.message = parcel.readString();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String getIdCard() {
        return this.idCard;
    }

    public String getMessage() {
        return this.message;
    }

    public String getName() {
        return this.name;
    }

    public int getValidityPeriodAuditResult() {
        return this.validityPeriodAuditResult;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValidityPeriodAuditResult(int validityPeriodAuditResult) {
        this.validityPeriodAuditResult = validityPeriodAuditResult;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Object[] args = {parcel, new Integer(flags)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2762479)) {
            PatchProxy.accessDispatch(args, this, redirect, 2762479);
            return;
        }
        parcel.writeString(this.name);
        parcel.writeString(this.idCard);
        parcel.writeInt(this.validityPeriodAuditResult);
        parcel.writeString(this.message);
    }

    /**
     * Leaves all fields at their defaults, for callers that fill the object through setters.
     */
    public IDCardIdentify() {
    }
}
