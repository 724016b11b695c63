/*
 * Models the response of getHistoryDishs: a dish count, a display picture URL and text, and a list
 * of MerchantDishsEntity items, each one dish with a name, picture, price, category, description
 * and store id. Both the outer model and the nested entity are Parcelable, and each writes and
 * reads its fields in one matching order. The outer class nests the entity list as a typed list,
 * so reading it back depends on MerchantDishsEntity.CREATOR. Several methods in both classes first
 * offer the call to a patch held in their changeQuickRedirect field and return early when the
 * patch takes it.
 */
package com.sankuai.merchant.digitaldish.digitaldish.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class DigitalDishHistoryModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(2996296023400342623L);
    }

    /**
     * Sent alongside merchantDishs but not derived from it here, so it need not equal
     * merchantDishs.size().
     */
    public int historyDishCount;
    public String displayPositionUrl;
    public String displayDescribe;
    /**
     * Has no initializer, so it is null on a new instance until it is set or read from a Parcel.
     */
    public List<MerchantDishsEntity> merchantDishs;

    public int getHistoryDishCount() {
        return historyDishCount;
    }

    public void setHistoryDishCount(int historyDishCount) {
        this.historyDishCount = historyDishCount;
    }

    public String getDisplayPositionUrl() {
        return displayPositionUrl;
    }

    public void setDisplayPositionUrl(String displayPositionUrl) {
        this.displayPositionUrl = displayPositionUrl;
    }

    public String getDisplayDescribe() {
        return displayDescribe;
    }

    public void setDisplayDescribe(String displayDescribe) {
        this.displayDescribe = displayDescribe;
    }

    public List<MerchantDishsEntity> getMerchantDishs() {
        return merchantDishs;
    }

    public void setMerchantDishs(List<MerchantDishsEntity> merchantDishs) {
        this.merchantDishs = merchantDishs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 117871)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 117871);
            return;
        }
        dest.writeInt(this.historyDishCount);
        dest.writeString(this.displayPositionUrl);
        dest.writeString(this.displayDescribe);
        // writeTypedList writes the count and then each entity through its own writeToParcel,
        // without class names. A null list is written as -1, which createTypedArrayList turns back
        // into null, while an empty list comes back empty.
        dest.writeTypedList(this.merchantDishs);
    }

    public DigitalDishHistoryModel() {
    }

    public DigitalDishHistoryModel(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 8874374)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 8874374);
            return;
        }
        this.historyDishCount = in.readInt();
        this.displayPositionUrl = in.readString();
        this.displayDescribe = in.readString();
        // Must use the same CREATOR whose writeToParcel produced the entries, because typed lists
        // carry no type tag for each element.
        this.merchantDishs = in.createTypedArrayList(MerchantDishsEntity.CREATOR);
    }

    /**
     * Declared after the constructor it calls. This works because Android reaches it only by
     * looking up the static field named CREATOR when unparceling.
     */
    public static final Parcelable.Creator<DigitalDishHistoryModel> CREATOR = new Parcelable.Creator<DigitalDishHistoryModel>() {
        @Override
        public DigitalDishHistoryModel createFromParcel(Parcel source) {
            return new DigitalDishHistoryModel(source);
        }

        @Override
        public DigitalDishHistoryModel[] newArray(int size) {
            return new DigitalDishHistoryModel[size];
        }
    };

    /**
     * One dish in the history list. It has its own changeQuickRedirect, separate from the outer
     * class's, and that field guards setPrice, setCategoryId, setPoiId, writeToParcel and the
     * Parcel constructor.
     */
    @Keep
    public static class MerchantDishsEntity implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String dishName;
        public String picUrl;
        /**
         * Kept as a double and parceled with writeDouble, so the exact binary value round-trips;
         * for example, 12.5 reads back as 12.5.
         */
        public double price;
        public long categoryId;
        public String categoryName;
        public String describe;
        public long poiId;

        public String getDishName() {
            return dishName;
        }

        public void setDishName(String dishName) {
            this.dishName = dishName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            if (PatchProxy.isSupport(new Object[]{new Double(price)}, this, changeQuickRedirect, 8527430)) {
                PatchProxy.accessDispatch(new Object[]{new Double(price)}, this, changeQuickRedirect, 8527430);
                return;
            }
            this.price = price;
        }

        public long getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(long categoryId) {
            if (PatchProxy.isSupport(new Object[]{new Long(categoryId)}, this, changeQuickRedirect, 5084286)) {
                PatchProxy.accessDispatch(new Object[]{new Long(categoryId)}, this, changeQuickRedirect, 5084286);
                return;
            }
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public long getPoiId() {
            return poiId;
        }

        public void setPoiId(int poiId) {
            if (PatchProxy.isSupport(new Object[]{new Integer(poiId)}, this, changeQuickRedirect, 10832268)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(poiId)}, this, changeQuickRedirect, 10832268);
                return;
            }
            this.poiId = poiId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 4559817)) {
                PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 4559817);
                return;
            }
            // Seven values go out in a fixed order: name, picture URL, price, category id,
            // category name, description, store id. The Parcel constructor mirrors this order, so
            // a new field must be appended at the same position in both.
            dest.writeString(this.dishName);
            dest.writeString(this.picUrl);
            dest.writeDouble(this.price);
            dest.writeLong(this.categoryId);
            dest.writeString(this.categoryName);
            dest.writeString(this.describe);
            dest.writeLong(this.poiId);
        }

        public MerchantDishsEntity() {
        }

        public MerchantDishsEntity(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 5987894)) {
                PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 5987894);
                return;
            }
            this.dishName = in.readString();
            this.picUrl = in.readString();
            // Read as a double right after picUrl; reading it as an int or out of order would
            // misalign categoryId and every field after it.
            this.price = in.readDouble();
            this.categoryId = in.readLong();
            this.categoryName = in.readString();
            this.describe = in.readString();
            // Read as a long to match the writeLong above.
            this.poiId = in.readLong();
        }

        /**
         * Used by the outer class's createTypedArrayList to build each entity in turn; newArray
         * gives Parcel a correctly typed array when entities are read as an array.
         */
        public static final Parcelable.Creator<MerchantDishsEntity> CREATOR = new Parcelable.Creator<MerchantDishsEntity>() {
            @Override
            public MerchantDishsEntity createFromParcel(Parcel source) {
                return new MerchantDishsEntity(source);
            }

            @Override
            public MerchantDishsEntity[] newArray(int size) {
                return new MerchantDishsEntity[size];
            }
        };
    }
}
