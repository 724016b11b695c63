/*
 * DishCoupon carries one dish coupon's ids, prices, validity and verification windows, counters,
 * status, detail link and an int array of operations, and moves between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor read and write the same fields in the same
 * fixed order, and CREATOR rebuilds an instance through that constructor. Most entry points,
 * including the static initializer, both constructors and the four time setters, first ask
 * PatchProxy whether a Robust patch handles the call. If a patch handles it, the local body is
 * skipped.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagementv2.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class DishCoupon implements Parcelable {
    /**
     * Operation codes 1 to 3; setOperations stores any int array without checking its entries
     * against these.
     */
    public static final int OPERATION_DATA = 1;
    public static final int OPERATION_DELAY = 2;
    public static final int OPERATION_OFFLINE = 3;
    /**
     * Status codes 1 to 4, listed out of numeric order; setStatus stores any int without checking
     * it against them.
     */
    public static final int STATUS_DISH_DELETE = 4;
    public static final int STATUS_INVALID = 2;
    public static final int STATUS_OFFLINE = 3;
    public static final int STATUS_VALID = 1;
    /**
     * Static hook that every patched method passes to PatchProxy.isSupport to decide whether the
     * patch runs instead of the local body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned once in the static block; it is null only when the patched static path runs.
     */
    public static final Parcelable.Creator<DishCoupon> CREATOR;
    private long endTime;
    private int poiId;
    private int promoId;
    private long startTime;
    private int type;
    private float promoPrice;
    private String dishName;
    private int dishId;
    private float dishPrice;
    private long verifyStartTime;
    private long verifyEndTime;
    private int viewCount;
    private int receiveCount;
    private int verifyCount;
    private int status;
    private String detailUrl;

    static {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // A Robust patch may take over the static initialization and leave CREATOR unset.
        if (PatchProxy.isSupport(args, null, redirect, true, "1c8831fbdb2a52391e703a2286f770aa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "1c8831fbdb2a52391e703a2286f770aa", new Class[0], Void.TYPE);
            CREATOR = null;
        } else {
            // The creator keeps its own changeQuickRedirect, separate from the outer class's
            // field, so its methods can be patched apart from the class.
            CREATOR = new Parcelable.Creator<DishCoupon>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.os.Parcelable.Creator
                public DishCoupon createFromParcel(Parcel parcel) {
                    Object[] args = {parcel};
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    // Without a patch this calls the Parcel constructor, so the fields come back
                    // in the order writeToParcel wrote them.
                    return PatchProxy.isSupport(args, this, redirect, false, "4eed88869af3373d2a643b24a4c354bf", 4611686018427387904L, new Class[]{Parcel.class}, DishCoupon.class) ? (DishCoupon) PatchProxy.accessDispatch(args, this, redirect, false, "4eed88869af3373d2a643b24a4c354bf", new Class[]{Parcel.class}, DishCoupon.class) : new DishCoupon(parcel);
                }

                @Override // android.os.Parcelable.Creator
                public DishCoupon[] newArray(int size) {
                    // Returns an array of nulls of the given size; Parcel fills the slots when it
                    // reads typed arrays.
                    return new DishCoupon[size];
                }
            };
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // No file descriptors are written, so the flags mask is 0.
        return 0;
    }

    public int getDishId() {
        return this.dishId;
    }

    public String getDishName() {
        return this.dishName;
    }

    public float getDishPrice() {
        return this.dishPrice;
    }

    public String getDetailUrl() {
        return this.detailUrl;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public int getPoiId() {
        return this.poiId;
    }

    public int getPromoId() {
        return this.promoId;
    }

    public float getPromoPrice() {
        return this.promoPrice;
    }

    public int getReceiveCount() {
        return this.receiveCount;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public int getStatus() {
        return this.status;
    }

    public int getType() {
        return this.type;
    }

    public long getVerifyEndTime() {
        return this.verifyEndTime;
    }

    public int getVerifyCount() {
        return this.verifyCount;
    }

    public long getVerifyStartTime() {
        return this.verifyStartTime;
    }

    public int getViewCount() {
        return this.viewCount;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    /**
     * Unlike the plain setters, this one can be taken over by a patch; when it is, endTime keeps
     * its old value unless the patch sets it.
     */
    public void setEndTime(long endTime) {
        Object[] args = {new Long(endTime)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "06854ba5a1b4b81df48ec431187ac128", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "06854ba5a1b4b81df48ec431187ac128", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.endTime = endTime;
        }
    }

    public void setDishId(int dishId) {
        this.dishId = dishId;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public void setDishPrice(float dishPrice) {
        this.dishPrice = dishPrice;
    }

    public void setPoiId(int poiId) {
        this.poiId = poiId;
    }

    public void setPromoId(int promoId) {
        this.promoId = promoId;
    }

    public void setPromoPrice(float promoPrice) {
        this.promoPrice = promoPrice;
    }

    public void setReceiveCount(int receiveCount) {
        this.receiveCount = receiveCount;
    }

    /**
     * Same patch check as setEndTime: a patched call may leave startTime unchanged.
     */
    public void setStartTime(long startTime) {
        Object[] args = {new Long(startTime)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "fbf56c8b010cc74ffb47f0b40bd40b2a", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "fbf56c8b010cc74ffb47f0b40bd40b2a", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.startTime = startTime;
        }
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Same patch check as the other time setters; verifyEndTime is only assigned on the local
     * path.
     */
    public void setVerifyEndTime(long verifyEndTime) {
        Object[] args = {new Long(verifyEndTime)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "58032754afe53203891bb4c1dbc1982e", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "58032754afe53203891bb4c1dbc1982e", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.verifyEndTime = verifyEndTime;
        }
    }

    public void setVerifyCount(int verifyCount) {
        this.verifyCount = verifyCount;
    }

    /**
     * Same patch check; verifyStartTime changes only when no patch takes the call.
     */
    public void setVerifyStartTime(long verifyStartTime) {
        Object[] args = {new Long(verifyStartTime)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "47daa3dd973e2f5ee05ac54ab7dafe61", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "47daa3dd973e2f5ee05ac54ab7dafe61", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.verifyStartTime = verifyStartTime;
        }
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // Parcel data has no field names, so the write order below is the format; a patched
        // writeToParcel returns before writing anything here.
        Object[] args = {parcel, new Integer(flags)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "0bb2c298265eb17953109c48ac03095b", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "0bb2c298265eb17953109c48ac03095b", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Order: poiId, promoId, promoPrice, dishId, dishName, dishPrice, type, four times, three
        // counters, status, detailUrl, operations; the Parcel constructor must read the same
        // sequence.
        parcel.writeInt(this.poiId);
        parcel.writeInt(this.promoId);
        parcel.writeFloat(this.promoPrice);
        parcel.writeInt(this.dishId);
        // writeString accepts null, and readString gives null back, so an unset dishName survives
        // the round trip.
        parcel.writeString(this.dishName);
        parcel.writeFloat(this.dishPrice);
        parcel.writeInt(this.type);
        parcel.writeLong(this.startTime);
        parcel.writeLong(this.endTime);
        parcel.writeLong(this.verifyStartTime);
        parcel.writeLong(this.verifyEndTime);
        parcel.writeInt(this.viewCount);
        parcel.writeInt(this.receiveCount);
        parcel.writeInt(this.verifyCount);
        parcel.writeInt(this.status);
        parcel.writeString(this.detailUrl);
        // A null operations array is written as a length of -1, and createIntArray turns it back
        // into null rather than an empty array.
        parcel.writeIntArray(this.operations);
    }

    /**
     * Declared after writeToParcel but still an ordinary instance field; it stays null until
     * setOperations or the Parcel constructor assigns it.
     */
    private int[] operations;

    /**
     * Every field keeps its Java default here: numbers 0, strings and operations null, so status
     * is 0, which matches none of the STATUS_ codes.
     */
    public DishCoupon() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "47eb2c57f710c1e7476a252e959f07b8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "47eb2c57f710c1e7476a252e959f07b8", new Class[0], Void.TYPE);
        }
    }

    public int[] getOperations() {
        return this.operations;
    }

    public void setOperations(int[] operations) {
        this.operations = operations;
    }

    /**
     * Called from CREATOR.createFromParcel with a parcel positioned at the start of this object's
     * data.
     */
    public DishCoupon(Parcel parcel) {
        Object[] args = {parcel};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c415fec66cb0e22824bc475d87c5765d", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c415fec66cb0e22824bc475d87c5765d", new Class[]{Parcel.class}, Void.TYPE);
            // On the patched path nothing is read, so every field stays at its default.
            return;
        }
        // Each read must match the type and position of the write in writeToParcel; swapping two
        // lines here shifts every value after it.
        this.poiId = parcel.readInt();
        this.promoId = parcel.readInt();
        this.promoPrice = parcel.readFloat();
        this.dishId = parcel.readInt();
        this.dishName = parcel.readString();
        this.dishPrice = parcel.readFloat();
        this.type = parcel.readInt();
        this.startTime = parcel.readLong();
        this.endTime = parcel.readLong();
        this.verifyStartTime = parcel.readLong();
        this.verifyEndTime = parcel.readLong();
        this.viewCount = parcel.readInt();
        this.receiveCount = parcel.readInt();
        this.verifyCount = parcel.readInt();
        this.status = parcel.readInt();
        this.detailUrl = parcel.readString();
        // Reads the length-prefixed array written by writeIntArray, consuming the last value this
        // object put into the parcel.
        this.operations = parcel.createIntArray();
    }
}
