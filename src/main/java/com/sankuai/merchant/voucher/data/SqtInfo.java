/*
 * Holds two flags and a tip string as a Parcelable: writeToParcel writes them and the Parcel
 * constructor reads them back in the same order. OneClickPaymentCouponDetail embeds it and reads
 * it with this class's loader. Its only constructor takes a Parcel, so it has no no-argument
 * constructor.
 */
package com.sankuai.merchant.voucher.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class SqtInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-5271410828603433750L);
    }

    public boolean sqt;

    public boolean sqtInvoice;

    /**
     * 提示文案
     */
    public String sqtTip;

    /**
     * Reads sqt, sqtInvoice and sqtTip in the order writeToParcel wrote them; a patch taking the
     * call leaves both flags false and the tip null.
     */
    public SqtInfo(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 12048297)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 12048297);
            return;
        }
        // Any nonzero byte counts as true.
        this.sqt = in.readByte() != 0;
        this.sqtInvoice = in.readByte() != 0;
        this.sqtTip = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 14606968)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 14606968);
            return;
        }
        // Each flag is one byte, 1 or 0, followed by the tip string, which may be null.
        dest.writeByte((byte) (sqt ? 1 : 0));
        dest.writeByte((byte) (sqtInvoice ? 1 : 0));
        dest.writeString(sqtTip);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SqtInfo> CREATOR = new Creator<SqtInfo>() {
        @Override
        public SqtInfo createFromParcel(Parcel in) {
            return new SqtInfo(in);
        }

        @Override
        public SqtInfo[] newArray(int size) {
            return new SqtInfo[size];
        }
    };

    public boolean isSqt() {
        return sqt;
    }

    public void setSqt(boolean sqt) {
        this.sqt = sqt;
    }

    public boolean isSqtInvoice() {
        return sqtInvoice;
    }

    public void setSqtInvoice(boolean sqtInvoice) {
        this.sqtInvoice = sqtInvoice;
    }

    public String getSqtTip() {
        return sqtTip;
    }

    public void setSqtTip(String sqtTip) {
        this.sqtTip = sqtTip;
    }
}
