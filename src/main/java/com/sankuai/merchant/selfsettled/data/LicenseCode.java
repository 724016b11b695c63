/*
 * Holds a single licence code string and carries it through a Parcel. writeToParcel writes code,
 * and the Parcel constructor, called from CREATOR, reads it back; the two stay in step only while
 * both sides handle the same fields in the same order. Each path hands off to
 * PatchProxy.accessDispatch when PatchProxy.isSupport reports a patch, and then skips its own read
 * or write.
 */
package com.sankuai.merchant.selfsettled.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class LicenseCode implements Parcelable {
    public static final Parcelable.Creator<LicenseCode> CREATOR;
    public static ChangeQuickRedirect changeQuickRedirect;
    public String code;

    static {
        a.c(5501045617729674585L);
        // createFromParcel builds each instance through the Parcel constructor, and newArray
        // returns an array of nulls of the given size.
        CREATOR = new Parcelable.Creator<LicenseCode>() {
            @Override // android.os.Parcelable.Creator
            public LicenseCode createFromParcel(Parcel parcel) {
                return new LicenseCode(parcel);
            }

            @Override // android.os.Parcelable.Creator
            public LicenseCode[] newArray(int size) {
                return new LicenseCode[size];
            }
        };
    }

    public LicenseCode(Parcel parcel) {
        Object[] args = {parcel};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a patch is dispatched here, code is never read from the parcel and stays null.
        if (PatchProxy.isSupport(args, this, redirect, 10366064)) {
            PatchProxy.accessDispatch(args, this, redirect, 10366064);
        } else {
            this.code = parcel.readString();
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Object[] args = {parcel, new Integer(flags)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8594817)) {
            PatchProxy.accessDispatch(args, this, redirect, 8594817);
        } else {
            parcel.writeString(this.code);
        }
    }
}
