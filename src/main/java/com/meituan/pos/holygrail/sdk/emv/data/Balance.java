/*
 * Holds a balance as a currency code, an exponent and an amount, and marshals these through a
 * Parcel so the value can cross process boundaries. writeToParcel and the Parcel constructor use
 * one field order, and CREATOR is the entry point Parcel uses to rebuild instances.
 */
package com.meituan.pos.holygrail.sdk.emv.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 账户余额信息
 */
public class Balance implements Parcelable {

    /**
     * Hot-patch hook: when a patch matches, writeToParcel or the Parcel constructor defers to it
     * and skips its own field handling.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public int currencyCode;
    public int exponent;
    public long amount;

    static {
        a.c(-2286367669397864597L);
    }

    public Balance() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] objArr = new Object[]{dest, Integer.valueOf(flags)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13621790)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13621790);
            return;
        }
        // The order int, int, long must match the constructor. The three values take 4 + 4 + 8 =
        // 16 bytes of the parcel.
        dest.writeInt(this.currencyCode);
        dest.writeInt(this.exponent);
        dest.writeLong(this.amount);
    }

    public Balance(Parcel in) {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1310825)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1310825);
            return;
        }
        this.currencyCode = in.readInt();
        this.exponent = in.readInt();
        this.amount = in.readLong();
    }

    /**
     * Android finds this public static field by name when unmarshalling a Balance; newArray serves
     * reads of typed arrays.
     */
    public static final Creator<Balance> CREATOR = new Creator<Balance>() {
        @Override
        public Balance createFromParcel(Parcel source) {
            return new Balance(source);
        }

        @Override
        public Balance[] newArray(int size) {
            return new Balance[size];
        }
    };

}
