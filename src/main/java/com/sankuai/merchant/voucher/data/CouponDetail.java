package com.sankuai.merchant.voucher.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

/**
 * The old-style coupon found for a code: what it is for (desc, with subDesc under it), how many
 * of it can be used now (count), whether it is a voucher and its price, the labels of the confirm
 * dialog's buttons and the enterprise (sqt) tag. The verify screens read it as a {@link CouponInfo}
 * (title = desc, description = subDesc).
 */
@Keep
public class CouponDetail implements Parcelable, CouponInfo {
    public int count;
    public String desc;
    public String subDesc;
    public boolean isVoucher;
    public double voucherPrice;
    public int defaultCount;
    public String confirmDesc;
    public String cancelDesc;
    public SqtInfo sqtInfo;

    public CouponDetail() {
    }

    public CouponDetail(Parcel in) {
        this.count = in.readInt();
        this.desc = in.readString();
        this.subDesc = in.readString();
        this.isVoucher = in.readByte() != 0;
        this.voucherPrice = in.readDouble();
        this.defaultCount = in.readInt();
        this.confirmDesc = in.readString();
        this.cancelDesc = in.readString();
        this.sqtInfo = in.readParcelable(SqtInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        dest.writeString(this.desc);
        dest.writeString(this.subDesc);
        dest.writeByte(this.isVoucher ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.voucherPrice);
        dest.writeInt(this.defaultCount);
        dest.writeString(this.confirmDesc);
        dest.writeString(this.cancelDesc);
        dest.writeParcelable(this.sqtInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CouponDetail> CREATOR = new Creator<CouponDetail>() {
        @Override
        public CouponDetail createFromParcel(Parcel source) {
            return new CouponDetail(source);
        }

        @Override
        public CouponDetail[] newArray(int size) {
            return new CouponDetail[size];
        }
    };

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSubDesc() {
        return subDesc;
    }

    public void setSubDesc(String subDesc) {
        this.subDesc = subDesc;
    }

    public boolean isVoucher() {
        return isVoucher;
    }

    public void setVoucher(boolean voucher) {
        isVoucher = voucher;
    }

    public double getVoucherPrice() {
        return voucherPrice;
    }

    public void setVoucherPrice(double voucherPrice) {
        this.voucherPrice = voucherPrice;
    }

    public String getConfirmDesc() {
        return confirmDesc;
    }

    public String getCancelDesc() {
        return cancelDesc;
    }

    public SqtInfo getSqtInfo() {
        return sqtInfo;
    }

    public void setSqtInfo(SqtInfo sqtInfo) {
        this.sqtInfo = sqtInfo;
    }

    @Override
    public int getCouponCount() {
        return count;
    }

    @Override
    public double getCouponPrice() {
        return voucherPrice;
    }

    @Override
    public boolean isCouponVoucher() {
        return isVoucher;
    }

    @Override
    public String getCouponTitle() {
        return desc;
    }

    @Override
    public String getCouponDesc() {
        return subDesc;
    }

    @Override
    public int getDefaultCount() {
        return defaultCount;
    }
}
