/*
 * Holds one ticket's details as a parcelable object: an integer type, a code, an authStr and a
 * title, plus a nested NewCouponDetail and a nested NewFullcutDetail. Each of the three classes
 * flattens itself in writeToParcel and rebuilds itself in a Parcel constructor that its CREATOR
 * calls. The outer class writes its two nested objects with writeParcelable, so they travel inside
 * its own parcel. A Parcel carries no field names, so every reader must follow its writer's order
 * field for field. Several methods first ask PatchProxy whether a handler is registered for their
 * numeric id; if one is, they pass the call to it and return early.
 */
package com.sankuai.merchant.voucher.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.sankuai.merchant.voucher.data.CouponInfo;

@Keep
public class NewTicketDetail implements Parcelable {

    /**
     * These are the values type is compared against. The parcel carries both coupon and deduction
     * whatever type holds, and nothing in this class ties type to which of them is non-null.
     */
    public static final int TYPE_COUPON = 1;
    public static final int TYPE_DEDUCTION = 2;
    /**
     * Passed to every PatchProxy check in the outer class. It is static and public, so all
     * instances share it, while each nested class has its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public int type;
    public String code;
    public String authStr;
    public String title;
    public NewCouponDetail coupon;
    public NewFullcutDetail deduction;

    static {
        a.c(-7922507663870997866L);
    }

    public NewTicketDetail() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When PatchProxy reports a handler for this id, the handler receives the same arguments
        // and none of the field writes below run.
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, 1331309)) {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, 1331309);
            return;
        }
        // The write order is type, code, authStr, title, coupon, deduction. The Parcel constructor
        // reads in exactly this order, so a field that is added or moved must change in both
        // places, or every later field is read from the wrong position.
        dest.writeInt(this.type);
        dest.writeString(this.code);
        dest.writeString(this.authStr);
        dest.writeString(this.title);
        // writeParcelable stores the class name before the object's own data, so a null coupon or
        // deduction is written as a null marker and readParcelable returns null for it.
        dest.writeParcelable(this.coupon, flags);
        dest.writeParcelable(this.deduction, flags);
    }

    public NewTicketDetail(Parcel in) {
        // If the dispatch branch is taken, this constructor reads nothing from in, and the reads
        // below are skipped.
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 13420004)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 13420004);
            return;
        }
        this.type = in.readInt();
        this.code = in.readString();
        this.authStr = in.readString();
        this.title = in.readString();
        // Each nested read gets the nested class's own loader, so that the class name stored by
        // writeParcelable resolves to NewCouponDetail or NewFullcutDetail.
        this.coupon = in.readParcelable(NewCouponDetail.class.getClassLoader());
        this.deduction = in.readParcelable(NewFullcutDetail.class.getClassLoader());
    }

    /**
     * The framework rebuilds instances through this creator, and so does readParcelable when this
     * object sits inside another parcel. newArray only allocates an array of nulls.
     */
    public static final Creator<NewTicketDetail> CREATOR = new Creator<NewTicketDetail>() {
        @Override
        public NewTicketDetail createFromParcel(Parcel source) {
            return new NewTicketDetail(source);
        }

        @Override
        public NewTicketDetail[] newArray(int size) {
            return new NewTicketDetail[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor. The same holds for both nested classes.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAuthStr() {
        return this.authStr;
    }

    public void setAuthStr(String authStr) {
        this.authStr = authStr;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public NewCouponDetail getCoupon() {
        return this.coupon;
    }

    public void setCoupon(NewCouponDetail coupon) {
        this.coupon = coupon;
    }

    public NewFullcutDetail getDeduction() {
        return this.deduction;
    }

    public void setDeduction(NewFullcutDetail deduction) {
        this.deduction = deduction;
    }

    /**
     * The coupon part of a ticket. Besides its plain getters, it implements CouponInfo by mapping
     * each interface method directly onto one of its fields.
     */
    @Keep
    public static class NewCouponDetail implements Parcelable, CouponInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int count;
        public String title;
        public String desc;
        public double voucherPrice;
        public boolean isVoucher;

        public NewCouponDetail() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, 3069313)) {
                PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, 3069313);
                return;
            }
            // The order is count, title, desc, isVoucher, voucherPrice. isVoucher comes before
            // voucherPrice here even though the fields are declared the other way round, and the
            // constructor has to follow this parcel order, not the declaration order.
            dest.writeInt(this.count);
            dest.writeString(this.title);
            dest.writeString(this.desc);
            // The flag is stored as byte 1 for true and 0 for false. The reader treats any
            // non-zero byte as true.
            dest.writeByte(this.isVoucher ? (byte) 1 : (byte) 0);
            dest.writeDouble(this.voucherPrice);
        }

        public NewCouponDetail(Parcel in) {
            // When a handler takes this call, all five fields keep their Java defaults unless the
            // handler sets them.
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 13220986)) {
                PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 13220986);
                return;
            }
            this.count = in.readInt();
            this.title = in.readString();
            this.desc = in.readString();
            this.isVoucher = in.readByte() != 0;
            this.voucherPrice = in.readDouble();
        }

        public static final Creator<NewCouponDetail> CREATOR = new Creator<NewCouponDetail>() {
            @Override
            public NewCouponDetail createFromParcel(Parcel source) {
                return new NewCouponDetail(source);
            }

            @Override
            public NewCouponDetail[] newArray(int size) {
                return new NewCouponDetail[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public int getCount() {
            return this.count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getTitle() {
            return this.title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return this.desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public boolean isVoucher() {
            return this.isVoucher;
        }

        public void setVoucher(boolean voucher) {
            this.isVoucher = voucher;
        }

        public double getVoucherPrice() {
            return this.voucherPrice;
        }

        /**
         * Unlike the other setters in this class, this one goes through a PatchProxy check, with
         * the double boxed by Double.valueOf so it fits the Object array. With no handler
         * registered it just assigns the value.
         */
        public void setVoucherPrice(double voucherPrice) {
            if (PatchProxy.isSupport(new Object[]{Double.valueOf(voucherPrice)}, this, changeQuickRedirect, 12150091)) {
                PatchProxy.accessDispatch(new Object[]{Double.valueOf(voucherPrice)}, this, changeQuickRedirect, 12150091);
                return;
            }
            this.voucherPrice = voucherPrice;
        }

        /**
         * The CouponInfo methods return the same fields as the plain getters. For example,
         * getCouponPrice and getVoucherPrice both return voucherPrice, so both views of one object
         * always agree.
         */
        @Override
        public double getCouponPrice() {
            return this.voucherPrice;
        }

        @Override
        public boolean isCouponVoucher() {
            return this.isVoucher;
        }

        @Override
        public int getCouponCount() {
            return this.count;
        }

        @Override
        public String getCouponTitle() {
            return this.title;
        }

        @Override
        public String getCouponDesc() {
            return this.desc;
        }

        /**
         * Always returns 0 and reads no field, so it does not depend on count.
         */
        public int getDefaultCount() {
            return 0;
        }
    }

    /**
     * The deduction part of a ticket: a title and desc with two double amounts, discount and
     * limit. Nothing here checks their sign or how they relate to each other.
     */
    @Keep
    public static class NewFullcutDetail implements Parcelable {

        public static ChangeQuickRedirect changeQuickRedirect;
        public String title;
        public String desc;
        public double discount;
        public double limit;

        public NewFullcutDetail() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, 2344846)) {
                PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, 2344846);
                return;
            }
            // The order title, desc, discount, limit must match the constructor's reads exactly.
            // The doubles are written as raw 8-byte values with no rounding.
            dest.writeString(this.title);
            dest.writeString(this.desc);
            dest.writeDouble(this.discount);
            dest.writeDouble(this.limit);
        }

        public NewFullcutDetail(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 5142412)) {
                PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 5142412);
                return;
            }
            this.title = in.readString();
            this.desc = in.readString();
            this.discount = in.readDouble();
            this.limit = in.readDouble();
        }

        public static final Creator<NewFullcutDetail> CREATOR = new Creator<NewFullcutDetail>() {
            @Override
            public NewFullcutDetail createFromParcel(Parcel source) {
                return new NewFullcutDetail(source);
            }

            @Override
            public NewFullcutDetail[] newArray(int size) {
                return new NewFullcutDetail[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public String getTitle() {
            return this.title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return this.desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public double getDiscount() {
            return this.discount;
        }

        /**
         * setDiscount and setLimit both box their argument for the PatchProxy check before
         * assigning it, unlike setTitle and setDesc, which assign directly.
         */
        public void setDiscount(double discount) {
            if (PatchProxy.isSupport(new Object[]{Double.valueOf(discount)}, this, changeQuickRedirect, 14765634)) {
                PatchProxy.accessDispatch(new Object[]{Double.valueOf(discount)}, this, changeQuickRedirect, 14765634);
                return;
            }
            this.discount = discount;
        }

        public double getLimit() {
            return this.limit;
        }

        public void setLimit(double limit) {
            if (PatchProxy.isSupport(new Object[]{Double.valueOf(limit)}, this, changeQuickRedirect, 11079706)) {
                PatchProxy.accessDispatch(new Object[]{Double.valueOf(limit)}, this, changeQuickRedirect, 11079706);
                return;
            }
            this.limit = limit;
        }
    }
}
