/*
 * Models a dish list: a total count, a maxCount value and three lists of dishes grouped as
 * signature, main and new. DishList itself is a plain holder that is not Parcelable. Its nested
 * DishInfo is Parcelable and carries each dish's fields. DishInfo defines equality and hash code
 * by id alone, so lookups, removals and sets treat two DishInfo objects with the same id as one
 * dish. getPoiIdStr fills an empty poiIdStr from the numeric poiId, and writeToParcel writes
 * through that getter. After writing, the string field is therefore filled in and the parcel
 * carries it.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class DishList {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int count; //总数
    public int maxCount;
    /**
     * None of the three lists has an initializer, so each stays null until set; callers must check
     * before iterating.
     */
    public List<DishInfo> signatureDishes;
    public List<DishInfo> mainDishes;
    public List<DishInfo> newDishes;


    static {
        a.c(1814138366069782008L);
    }

    public List<DishInfo> getMainDishes() {
        return mainDishes;
    }

    public List<DishInfo> getNewDishes() {
        return newDishes;
    }

    public List<DishInfo> getSignatureDishes() {
        return signatureDishes;
    }

    public int getCount() {
        return count;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMainDishes(List<DishInfo> mainDishes) {
        this.mainDishes = mainDishes;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setNewDishes(List<DishInfo> newDishes) {
        this.newDishes = newDishes;
    }

    public void setSignatureDishes(List<DishInfo> signatureDishes) {
        this.signatureDishes = signatureDishes;
    }

    @Keep
    public static class DishInfo implements Parcelable {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Values for the type field, which sorts a dish into one of the three DishList groups.
         */
        public static final int DISH_TYPE_SIGNATURE = 0;
        public static final int DISH_TYPE_NEW = 3;
        public static final int DISH_TYPE_MAIN = 4;

        /**
         * Values for the status field; the inline comment on status names each one.
         */
        public static final int DISH_STATUS_NORMAL = 0;
        public static final int DISH_STATUS_REVIEW = 2;
        public static final int DISH_STATUS_REJECT = 4;//驳回
        public static final int DISH_STATUS_DRAFTL = 5;//草稿

        public int id;
        public String name;
        public float price;
        public String[] tag;
        public String mainPic;
        public boolean isChainDish;
        public int type;
        public int status;// 0 上线 2 审核中 4 驳回 5 草稿
        public String rejectReason;
        public String jumpUrl;
        public int recommendCount;
        public String recommendJumpUrl;
        //商品类型
        public int modelType;

        /**
         * Numeric form of the shop id. It is still written to parcels and is the fallback source
         * for getPoiIdStr.
         */
        public long poiId;
        public String poiIdStr;

        @Deprecated
        public long getPoiId() {
            return poiId;
        }

        @Deprecated
        public void setPoiId(long poiId) {
            if (PatchProxy.isSupport(new Object[]{new Long(poiId)}, this, changeQuickRedirect, 19375)) {
                PatchProxy.accessDispatch(new Object[]{new Long(poiId)}, this, changeQuickRedirect, 19375);
                return;
            }
            this.poiId = poiId;
        }

        public DishInfo() {
        }

        @Override
        public boolean equals(Object o) {
            if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, 7573377)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, 7573377);
            }
            // Identity check first, then an exact class match through getClass, so a subclass
            // instance is never equal to a plain DishInfo.
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            DishInfo that = (DishInfo) o;
            // Only id is compared. Two entries with id 42 and different names, prices or statuses
            // are equal.
            return id == that.id;

        }

        @Override
        public int hashCode() {
            // Returns id directly, which matches equals: equal ids give equal hashes. For example,
            // every DishInfo with id 42 hashes to 42.
            return id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public String[] getTag() {
            return tag;
        }

        public void setTag(String[] tag) {
            this.tag = tag;
        }

        public String getMainPic() {
            return mainPic;
        }

        public void setMainPic(String mainPic) {
            this.mainPic = mainPic;
        }

        public boolean isChainDish() {
            return isChainDish;
        }

        public void setChainDish(boolean chainDish) {
            isChainDish = chainDish;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPoiIdStr() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 7244130)) {
                return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 7244130);
            }
            // TextUtils.isEmpty is true for both null and "". In either case the field is
            // overwritten with the decimal form of poiId: poiId 123 gives "123", and an unset
            // poiId of 0 gives "0". The getter therefore changes the object the first time it
            // runs.
            if (TextUtils.isEmpty(poiIdStr)) {
                poiIdStr = String.valueOf(poiId);
            }
            return poiIdStr;
        }

        public void setPoiIdStr(String poiIdStr) {
            this.poiIdStr = poiIdStr;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 1274182)) {
                PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 1274182);
                return;
            }
            // Field order here differs from declaration order (poiId and poiIdStr come right after
            // id) and is the wire format. The Parcel constructor must read in exactly this
            // sequence.
            dest.writeInt(this.id);
            dest.writeLong(this.poiId);
            // Goes through getPoiIdStr rather than the raw field, so an empty poiIdStr is filled
            // from poiId before it is written.
            dest.writeString(getPoiIdStr());
            dest.writeString(this.name);
            dest.writeFloat(this.price);
            dest.writeStringArray(this.tag);
            dest.writeString(this.mainPic);
            // Parcel is given the boolean as a single byte, 1 or 0, and the constructor turns any
            // non-zero byte back into true.
            dest.writeByte(this.isChainDish ? (byte) 1 : (byte) 0);
            dest.writeInt(this.type);
            dest.writeInt(this.status);
            dest.writeString(this.rejectReason);
            dest.writeString(this.jumpUrl);
            dest.writeInt(this.recommendCount);
            dest.writeString(this.recommendJumpUrl);
            dest.writeInt(modelType);
        }

        public DishInfo(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 15760465)) {
                PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 15760465);
                return;
            }
            this.id = in.readInt();
            this.poiId = in.readLong();
            // Reads the raw string with no fallback; getPoiIdStr applies the poiId fallback later
            // if the value is empty.
            this.poiIdStr = in.readString();
            this.name = in.readString();
            this.price = in.readFloat();
            // createStringArray returns null when a null array was written, so tag can be null
            // after a round trip.
            this.tag = in.createStringArray();
            this.mainPic = in.readString();
            this.isChainDish = in.readByte() != 0;
            this.type = in.readInt();
            this.status = in.readInt();
            this.rejectReason = in.readString();
            this.jumpUrl = in.readString();
            this.recommendCount = in.readInt();
            this.recommendJumpUrl = in.readString();
            this.modelType = in.readInt();
        }

        /**
         * Lets DishInfo objects be read back from a parcel, either alone or in typed lists.
         */
        public static final Creator<DishInfo> CREATOR = new Creator<DishInfo>() {
            @Override
            public DishInfo createFromParcel(Parcel source) {
                return new DishInfo(source);
            }

            @Override
            public DishInfo[] newArray(int size) {
                return new DishInfo[size];
            }
        };

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getRejectReason() {
            return rejectReason;
        }

        public void setRejectReason(String rejectReason) {
            this.rejectReason = rejectReason;
        }

        public int getRecommendCount() {
            return recommendCount;
        }

        public void setRecommendCount(int recommendCount) {
            this.recommendCount = recommendCount;
        }

        public String getRecommendJumpUrl() {
            return recommendJumpUrl;
        }

        public void setRecommendJumpUrl(String recommendJumpUrl) {
            this.recommendJumpUrl = recommendJumpUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public int getModelType() {
            return modelType;
        }

        public void setModelType(int modelType) {
            this.modelType = modelType;
        }
    }
}
