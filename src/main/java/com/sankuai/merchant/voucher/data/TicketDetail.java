/*
 * Holds a channel type int and a detail string as a Parcelable: writeToParcel writes the int and
 * then the string, and the Parcel constructor reads them back in that order. Instances can also
 * start empty through the no-argument constructor and be filled with the setters.
 */
package com.sankuai.merchant.voucher.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class TicketDetail implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(8310132450926385834L);
    }

    // 渠道类型
    public int channelType;
    // 详情
    public String detail;

    /**
     * Leaves channelType at 0 and detail null until the setters are called.
     */
    public TicketDetail() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 13424641)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 13424641);
            return;
        }
        // The int must come before the string here and in the Parcel constructor; swapping one
        // side misreads both fields.
        dest.writeInt(this.channelType);
        dest.writeString(this.detail);
    }

    /**
     * If a patch takes the call, channelType stays 0 and detail stays null.
     */
    public TicketDetail(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 12320060)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 12320060);
            return;
        }
        this.channelType = in.readInt();
        this.detail = in.readString();
    }

    public static final Creator<TicketDetail> CREATOR = new Creator<TicketDetail>() {
        @Override
        public TicketDetail createFromParcel(Parcel source) {
            return new TicketDetail(source);
        }

        @Override
        public TicketDetail[] newArray(int size) {
            return new TicketDetail[size];
        }
    };

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
