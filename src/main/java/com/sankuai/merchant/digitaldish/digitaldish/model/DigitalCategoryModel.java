/*
 * Holds one merchant dish category, the element type getDishCategory returns: its id, name, total
 * dish count and a count of dishes selected in it. The four fields travel through an Android
 * Parcel in one fixed order, so writeToParcel and the Parcel constructor must always change
 * together. writeToParcel, both constructors and setCategoryId first offer the call to a patch
 * held in changeQuickRedirect, and they skip their own body when the patch takes it.
 */
package com.sankuai.merchant.digitaldish.digitaldish.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public final class DigitalCategoryModel implements Parcelable {

    public static final long CATEGORY_BRAND_DISH = -1L;/*品牌热卖*/
    public static final long CATEGORY_NEW_DISH = -2L;/*新增菜品*/

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(1073499349282454997L);
    }

    /**
     * Android finds this field by its exact name, CREATOR, when it rebuilds the object from a
     * Parcel; createFromParcel hands the work to the Parcel constructor.
     */
    public static final Parcelable.Creator<DigitalCategoryModel> CREATOR = new Parcelable.Creator<DigitalCategoryModel>() {
        @Override
        public DigitalCategoryModel createFromParcel(Parcel source) {
            return new DigitalCategoryModel(source);
        }

        @Override
        public DigitalCategoryModel[] newArray(int size) {
            return new DigitalCategoryModel[size];
        }
    };

    public long categoryId;//分类ID
    public String categoryName;//分类名称
    public int totalCount;//分类商品总数
    /**
     * Counts the dishes picked within this category. It starts at 0 and is parceled like the other
     * fields, so a count set before the object is passed on is still there after it is read back.
     */
    public int selectedCount = 0;//已选中数量（默认为0）

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 5175649)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 5175649);
            return;
        }
        // The order long id, name, total, selected is the wire format. Reading the fields back in
        // any other order would shift every later value, for example reading totalCount into
        // selectedCount.
        dest.writeLong(this.categoryId);
        dest.writeString(this.categoryName);
        dest.writeInt(this.totalCount);
        dest.writeInt(this.selectedCount);
    }

    public DigitalCategoryModel(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 9288228)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 9288228);
            return;
        }
        this.categoryId = in.readLong();
        this.categoryName = in.readString();
        this.totalCount = in.readInt();
        this.selectedCount = in.readInt();
    }

    public DigitalCategoryModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8006604)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8006604);
            return;
        }
        selectedCount = 0;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setCategoryId(long categoryId) {
        if (PatchProxy.isSupport(new Object[]{new Long(categoryId)}, this, changeQuickRedirect, 8328624)) {
            PatchProxy.accessDispatch(new Object[]{new Long(categoryId)}, this, changeQuickRedirect, 8328624);
            return;
        }
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
