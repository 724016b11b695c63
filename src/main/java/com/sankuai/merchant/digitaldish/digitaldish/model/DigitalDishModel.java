/*
 * Represents one dish, with its id, name, picture and audit state, price, three flags, category,
 * poiId and tag list, and carries it across Android components as a Parcel. writeToParcel and the
 * Parcel constructor walk the fields in the same fixed order and store the booleans as single
 * bytes. equals and hashCode use only the dish id, so two instances with the same id match in sets
 * and maps even if their other fields differ. getPoiIdStr fills the string id from poiId when it
 * is empty.
 */
package com.sankuai.merchant.digitaldish.digitaldish.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public final class DigitalDishModel implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Named values 1 and 2 for picAuditStatus; the value 0 has no constant here.
     */
    public static final int STATUS_IN_AUDIT = 1;
    public static final int STATUS_AUDIT_FAILED = 2;

    static {
        a.c(2676165925146815525L);
    }

    public static final Creator<DigitalDishModel> CREATOR = new Creator<DigitalDishModel>() {
        @Override
        public DigitalDishModel createFromParcel(Parcel in) {
            return new DigitalDishModel(in);
        }

        @Override
        public DigitalDishModel[] newArray(int size) {
            return new DigitalDishModel[size];
        }
    };

    /**
     * The only field that equals and hashCode look at.
     */
    public long id;

    public String dishName;

    public String picUrl;
    // 0：没在审核中 1：图片审核中 2：图片审核拒绝
    public int picAuditStatus;
    public String picAuditReason;

    public boolean mustOrder;
    public boolean show;
    public boolean newDish;

    public double price;

    public String describe;

    public long poiId;
    /**
     * A text form of poiId; getPoiIdStr derives it from poiId when it is null or empty.
     */
    public String poiIdStr;

    public long categoryId;
    public String categoryName;

    public List<DigitalDishTagModel> tagTypeAndTagList;

    public DigitalDishModel() {
    }

    /**
     * Reads in the write order: poiId, poiIdStr, id, name, the picture fields, price, three flag
     * bytes, category, describe, tags. Any change here must be mirrored in writeToParcel.
     */
    public DigitalDishModel(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 16392002)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 16392002);
            return;
        }
        poiId = in.readLong();
        poiIdStr = in.readString();
        id = in.readLong();
        dishName = in.readString();
        picUrl = in.readString();
        picAuditStatus = in.readInt();
        picAuditReason = in.readString();
        price = in.readDouble();
        // Each boolean arrives as one byte, and any nonzero byte reads as true. The bytes come as
        // mustOrder, newDish, show, which is not their declaration order.
        mustOrder = in.readByte() != 0;
        newDish = in.readByte() != 0;
        show = in.readByte() != 0;
        categoryId = in.readLong();
        categoryName = in.readString();
        describe = in.readString();
        // A tag list written as null reads back as null.
        tagTypeAndTagList = in.createTypedArrayList(DigitalDishTagModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPicAuditReason() {
        return picAuditReason;
    }

    public void setPicAuditReason(String picAuditReason) {
        this.picAuditReason = picAuditReason;
    }

    public int getPicAuditStatus() {
        return picAuditStatus;
    }

    public void setPicAuditStatus(int picAuditStatus) {
        this.picAuditStatus = picAuditStatus;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getPoiIdStr() {
        // When a replacement is registered, it supplies the result and the fill below does not
        // run.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8783263)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8783263);
        }
        // Lazy fill: with poiIdStr null or empty and poiId 123, the field becomes "123" and stays
        // set, so later calls and writeToParcel see "123". If poiId was never set, this yields
        // "0".
        if (TextUtils.isEmpty(poiIdStr)) {
            poiIdStr = String.valueOf(poiId);
        }
        return poiIdStr;
    }

    public void setPoiIdStr(String poiIdStr) {
        this.poiIdStr = poiIdStr;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @Deprecated
    public long getPoiId() {
        return poiId;
    }

    @Deprecated
    public void setPoiId(long poiId) {
        // Only poiId changes here. If poiIdStr was already filled, getPoiIdStr keeps returning the
        // earlier text.
        if (PatchProxy.isSupport(new Object[]{poiId}, this, changeQuickRedirect, 9636091)) {
            PatchProxy.accessDispatch(new Object[]{poiId}, this, changeQuickRedirect, 9636091);
            return;
        }
        this.poiId = poiId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, 6917082)) {
            PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, 6917082);
            return;
        }
        this.id = id;
    }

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

    public boolean isMustOrder() {
        return mustOrder;
    }

    public void setMustOrder(boolean mustOrder) {
        this.mustOrder = mustOrder;
    }

    public boolean isNewDish() {
        return newDish;
    }

    public void setNewDish(boolean newDish) {
        this.newDish = newDish;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        if (PatchProxy.isSupport(new Object[]{price}, this, changeQuickRedirect, 15371012)) {
            PatchProxy.accessDispatch(new Object[]{price}, this, changeQuickRedirect, 15371012);
            return;
        }
        this.price = price;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 6225321)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 6225321);
            return;
        }
        dest.writeLong(poiId);
        // Writes the field as it stands, without the fallback in getPoiIdStr, so an empty value
        // stays empty across the Parcel.
        dest.writeString(poiIdStr);
        dest.writeLong(id);
        dest.writeString(dishName);
        dest.writeString(picUrl);
        dest.writeInt(picAuditStatus);
        dest.writeString(picAuditReason);
        dest.writeDouble(price);
        // Each flag is encoded as 1 or 0, in the order mustOrder, newDish, show, matching the
        // reads.
        dest.writeByte((byte) (mustOrder ? 1 : 0));
        dest.writeByte((byte) (newDish ? 1 : 0));
        dest.writeByte((byte) (show ? 1 : 0));
        dest.writeLong(categoryId);
        dest.writeString(categoryName);
        dest.writeString(describe);
        dest.writeTypedList(tagTypeAndTagList);
    }

    public List<DigitalDishTagModel> getTagTypeAndTagList() {
        return tagTypeAndTagList;
    }

    public void setTagTypeAndTagList(List<DigitalDishTagModel> tagTypeAndTagList) {
        this.tagTypeAndTagList = tagTypeAndTagList;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        if (PatchProxy.isSupport(new Object[]{categoryId}, this, changeQuickRedirect, 16440685)) {
            PatchProxy.accessDispatch(new Object[]{categoryId}, this, changeQuickRedirect, 16440685);
            return;
        }
        this.categoryId = categoryId;
    }

    /**
     * 注意：只根据id做是否相等的比较。
     */
    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, 6518282)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, 6518282);
        }
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DigitalDishModel digitalDishModel = (DigitalDishModel) o;

        // For example, two dishes with id 42 but different names or prices are equal.
        if (id != digitalDishModel.id) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7445922)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7445922);
        }
        // Folds the 64-bit id into 32 bits by XORing its high half onto its low half. For id
        // 4294967298 (high 1, low 2), the result is 3. This stays consistent with equals, which
        // also uses only id.
        return (int) (id ^ (id >>> 32));
    }

}
