/*
 * Groups a list of dish ids with a store id and one category's id and name. It is Parcelable, and
 * writeToParcel and the Parcel constructor share the field order poiId, categoryId, categoryName,
 * dishIds, which must stay in step. writeToParcel, the Parcel constructor, setPoiId and
 * setCategoryId first offer the call to a patch in changeQuickRedirect, and they skip their own
 * body when the patch takes it.
 */
package com.sankuai.merchant.digitaldish.digitaldish.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

@Keep
public class DigitalDishBatchUpdate implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2917448816948417384L);
    }

    public static final Parcelable.Creator<DigitalDishBatchUpdate> CREATOR = new Parcelable.Creator<DigitalDishBatchUpdate>() {
        @Override
        public DigitalDishBatchUpdate createFromParcel(Parcel source) {
            return new DigitalDishBatchUpdate(source);
        }

        @Override
        public DigitalDishBatchUpdate[] newArray(int size) {
            return new DigitalDishBatchUpdate[size];
        }
    };

    public long poiId;
    public long categoryId;
    public String categoryName;
    /**
     * Has no initializer, so it is null on an object built with the no-argument constructor until
     * setDishIds is called.
     */
    public List<Long> dishIds;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 10864635)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 10864635);
            return;
        }
        dest.writeLong(this.poiId);
        dest.writeLong(this.categoryId);
        dest.writeString(this.categoryName);
        // writeList tags each Long with its type, so the reader rebuilds the values from a class
        // loader rather than from a CREATOR.
        dest.writeList(this.dishIds);
    }

    public DigitalDishBatchUpdate() {

    }

    public DigitalDishBatchUpdate(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 13701454)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 13701454);
            return;
        }
        this.poiId = in.readLong();
        this.categoryId = in.readLong();
        this.categoryName = in.readString();
        // A fresh list is created and filled in place, so after unparceling dishIds holds equal
        // values in a new list, not the list that was written.
        dishIds = new ArrayList<>();
        // Long is a platform class, so its own class loader is enough to resolve the boxed ids.
        in.readList(dishIds, Long.class.getClassLoader());
    }

    public List<Long> getDishIds() {
        return dishIds;
    }

    public void setDishIds(List<Long> dishIds) {
        // Keeps the caller's list itself, not a copy, so later edits to that list show through
        // getDishIds and are parceled.
        this.dishIds = dishIds;
    }


    public long getPoiId() {
        return poiId;
    }

    public void setPoiId(long poiId) {
        if (PatchProxy.isSupport(new Object[]{new Long(poiId)}, this, changeQuickRedirect, 11108379)) {
            PatchProxy.accessDispatch(new Object[]{new Long(poiId)}, this, changeQuickRedirect, 11108379);
            return;
        }
        this.poiId = poiId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        if (PatchProxy.isSupport(new Object[]{new Long(categoryId)}, this, changeQuickRedirect, 672082)) {
            PatchProxy.accessDispatch(new Object[]{new Long(categoryId)}, this, changeQuickRedirect, 672082);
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
}
