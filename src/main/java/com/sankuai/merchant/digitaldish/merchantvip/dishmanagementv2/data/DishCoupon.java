/*
 * Holds one dish coupon promotion: its ids, promotional and regular price, promotion and
 * redemption time windows, view, sale and redemption counters, a status code and the operation
 * codes allowed on it. writeToParcel writes all seventeen fields in a fixed order, and the Parcel
 * constructor reads them back in that same order. CREATOR connects that constructor to Android's
 * Parcelable machinery so instances can pass through Intents and Bundles. writeToParcel, the
 * Parcel constructor and the four time setters first ask PatchProxy.isSupport; when it returns
 * true, the call goes to PatchProxy.accessDispatch and the method's own body is skipped.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class DishCoupon implements Parcelable {

    static {
        a.c(-3350448129427779010L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Values for the status field, one per case in its inline comment; nothing in this class
     * checks that status holds one of them.
     */
    public static final int STATUS_VALID = 1;
    public static final int STATUS_INVALID = 2;
    public static final int STATUS_OFFLINE = 3;
    public static final int STATUS_DISH_DELETE = 4;


    /**
     * Codes that may appear in the operations array; a coupon can carry several at once.
     */
    public static final int OPERATION_DATA = 1;//查看数据
    public static final int OPERATION_DELAY = 2;//延长
    public static final int OPERATION_OFFLINE = 3;//下线


    public int promoId;// 活动ID
    public float promoPrice;// 优惠价
    public int dishId;// 菜品ID
    public String dishName;// 菜品名称
    public float dishPrice;// 菜品价格
    public int type;// 活动类型
    /**
     * The start and end times are raw longs copied as-is; this class does no unit conversion or
     * range checking, and nothing requires start to be before end.
     */
    public long startTime;// 活动开始时间
    public long endTime;// 活动结束时间
    public long verifyStartTime;// 可消费开始日期
    public long verifyEndTime;// 可消费截止日期
    public int viewCount;// 浏览数
    public int receiveCount;// 卖出数
    public int verifyCount;// 消费数
    public int status;//1=有效；2=无效；3=已下线；4=菜品已删除
    public String detailUrl;
    public String poiIdStr;
    /**
     * May be null: writeIntArray and createIntArray carry a null array through a parcel round trip
     * as null.
     */
    public int[] operations;// 1:查看数据，2:延长，3:下架

    public DishCoupon() {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When PatchProxy reports support, the write is handed to accessDispatch and none of the
        // fields below are written.
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 6769974)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 6769974);
            return;
        }
        // The write order is the wire format and must match the Parcel constructor exactly. If one
        // read is out of step, every value after it is decoded into the wrong field.
        dest.writeInt(promoId);
        dest.writeFloat(promoPrice);
        dest.writeInt(dishId);
        dest.writeString(dishName);
        dest.writeFloat(dishPrice);
        dest.writeInt(type);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(verifyStartTime);
        dest.writeLong(verifyEndTime);
        dest.writeInt(viewCount);
        dest.writeInt(receiveCount);
        dest.writeInt(verifyCount);
        dest.writeInt(status);
        dest.writeString(detailUrl);
        // operations is written before poiIdStr, the reverse of their declaration order. The
        // constructor reads them in this same order, so a change here needs the same change there.
        dest.writeIntArray(operations);
        dest.writeString(poiIdStr);
    }

    /**
     * Rebuilds an instance from a parcel produced by writeToParcel, reading each field in the
     * order it was written.
     */
    public DishCoupon(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 7957899)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 7957899);
            return;
        }
        promoId = in.readInt();
        promoPrice = in.readFloat();
        dishId = in.readInt();
        dishName = in.readString();
        dishPrice = in.readFloat();
        type = in.readInt();
        startTime = in.readLong();
        endTime = in.readLong();
        verifyStartTime = in.readLong();
        verifyEndTime = in.readLong();
        viewCount = in.readInt();
        receiveCount = in.readInt();
        verifyCount = in.readInt();
        status = in.readInt();
        detailUrl = in.readString();
        // createIntArray allocates a new array, so the rebuilt object never shares its array with
        // the source.
        operations = in.createIntArray();
        poiIdStr = in.readString();
    }

    /**
     * Android looks up this field by its exact name CREATOR when unparcelling, so it must stay
     * public, static and named this way.
     */
    public static final Creator<DishCoupon> CREATOR = new Creator<DishCoupon>() {
        @Override
        public DishCoupon createFromParcel(Parcel in) {
            return new DishCoupon(in);
        }

        @Override
        public DishCoupon[] newArray(int size) {
            // Returns an array of the requested length with every slot null; the framework fills
            // it.
            return new DishCoupon[size];
        }
    };

    public String getDetailUrl() {
        return detailUrl;
    }

    public int getDishId() {
        return dishId;
    }

    public String getDishName() {
        return dishName;
    }

    public float getDishPrice() {
        return dishPrice;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Returns the stored array itself, not a copy, so changes the caller makes are seen by this
     * object.
     */
    public int[] getOperations() {
        return operations;
    }

    public String getPoiIdStr() {
        return poiIdStr;
    }

    public int getPromoId() {
        return promoId;
    }

    public float getPromoPrice() {
        return promoPrice;
    }

    public int getReceiveCount() {
        return receiveCount;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public int getVerifyCount() {
        return verifyCount;
    }

    public long getVerifyEndTime() {
        return verifyEndTime;
    }

    public long getVerifyStartTime() {
        return verifyStartTime;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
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

    public void setEndTime(long endTime) {
        // Like the other time setters, this can be redirected by PatchProxy, in which case the
        // field is not assigned here.
        if (PatchProxy.isSupport(new Object[]{new Long(endTime)}, this, changeQuickRedirect, 2172598)) {
            PatchProxy.accessDispatch(new Object[]{new Long(endTime)}, this, changeQuickRedirect, 2172598);
            return;
        }
        this.endTime = endTime;
    }

    /**
     * Stores the caller's array reference; later changes to that array show through this object.
     */
    public void setOperations(int[] operations) {
        this.operations = operations;
    }

    public void setPoiIdStr(String poiIdStr) {
        this.poiIdStr = poiIdStr;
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

    public void setStartTime(long startTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(startTime)}, this, changeQuickRedirect, 4615225)) {
            PatchProxy.accessDispatch(new Object[]{new Long(startTime)}, this, changeQuickRedirect, 4615225);
            return;
        }
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVerifyCount(int verifyCount) {
        this.verifyCount = verifyCount;
    }

    public void setVerifyEndTime(long verifyEndTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(verifyEndTime)}, this, changeQuickRedirect, 12606955)) {
            PatchProxy.accessDispatch(new Object[]{new Long(verifyEndTime)}, this, changeQuickRedirect, 12606955);
            return;
        }
        this.verifyEndTime = verifyEndTime;
    }

    public void setVerifyStartTime(long verifyStartTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(verifyStartTime)}, this, changeQuickRedirect, 7617202)) {
            PatchProxy.accessDispatch(new Object[]{new Long(verifyStartTime)}, this, changeQuickRedirect, 7617202);
            return;
        }
        this.verifyStartTime = verifyStartTime;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}
