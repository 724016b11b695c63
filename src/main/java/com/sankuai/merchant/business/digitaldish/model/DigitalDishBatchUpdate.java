/*
 * Carries a batch of dish ids together with poiId and a target category's id and name, and can be
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the fields in the same order (poiId, categoryId, categoryName, dishIds); changing one
 * without the other misreads every field after the change.
 */
package com.sankuai.merchant.business.digitaldish.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class DigitalDishBatchUpdate implements Parcelable {
    /*****************************  Fields   *****************************/

    private long poiId;
    private long categoryId;
    /**
     * Stays null after the no-argument constructor until setDishIds is called.
     */
    private List<Long> dishIds;
    private String categoryName;

    /*****************************  Constructors  *****************************/

    public DigitalDishBatchUpdate() {
    }

    /**
     * Always builds a new ArrayList, so a null dishIds written by writeToParcel comes back as an
     * empty list rather than null.
     */
    public DigitalDishBatchUpdate(final Parcel in) {
        poiId = in.readLong();
        categoryId = in.readLong();
        categoryName = in.readString();
        dishIds = new ArrayList<>();
        // The class loader of Long is passed so that the boxed id values can be read back.
        in.readList(dishIds, Long.class.getClassLoader());
    }


    /**
     * The Parcelable framework finds this field by the name CREATOR to rebuild single instances
     * and arrays.
     */
    public static final Creator<DigitalDishBatchUpdate> CREATOR = new Creator<DigitalDishBatchUpdate>() {
        @Override
        public DigitalDishBatchUpdate createFromParcel(Parcel in) {
            return new DigitalDishBatchUpdate(in);
        }

        @Override
        public DigitalDishBatchUpdate[] newArray(int size) {
            return new DigitalDishBatchUpdate[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(poiId);
        dest.writeLong(categoryId);
        dest.writeString(categoryName);
        dest.writeList(dishIds);
    }

    /*****************************  Getters & Setters   *****************************/

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(final long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(final String categoryName) {
        this.categoryName = categoryName;
    }

    public List<Long> getDishIds() {
        return dishIds;
    }

    public void setDishIds(final List<Long> dishIds) {
        this.dishIds = dishIds;
    }

    public long getPoiId() {
        return poiId;
    }

    public void setPoiId(final long poiId) {
        this.poiId = poiId;
    }
}
