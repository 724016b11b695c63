/*
 * Holds one dish picture record (id, title, description, full and thumbnail image URLs, a status
 * string and a rejection reason) and exposes it through IPictureData as well as plain getters and
 * setters. Instances move between Android components as Parcelables: writeToParcel writes the
 * seven fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order. Equality and hashing depend on id alone. Several accessor pairs share
 * one field, so writing through either name changes what both return.
 */
package com.sankuai.merchant.business.rectification.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.pictures.IPictureData;

@Keep
public class DishPictureModel implements IPictureData {
    /**
     * Passed to each PatchProxy.isSupport call in this class; when that call reports support, the
     * matching accessDispatch runs in place of the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Parcelable.Creator<DishPictureModel> CREATOR;
    private String desc;
    private int id;
    private String imgUrl;
    private String picStatus;
    private String rejectReason;
    private String thumbnailUrl;
    private String title;

    static {
        // CREATOR is final, so both branches must assign it; the dispatched branch sets it to null
        // and builds no creator.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f512fb77bbb3f6b0a78ebd432ef55a1f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f512fb77bbb3f6b0a78ebd432ef55a1f", new Class[0], Void.TYPE);
            CREATOR = null;
        } else {
            CREATOR = new Parcelable.Creator<DishPictureModel>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.os.Parcelable.Creator
                public DishPictureModel createFromParcel(Parcel parcel) {
                    // Rebuilds an instance through the Parcel constructor unless PatchProxy takes
                    // the call, in which case its result is cast and returned instead.
                    return PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "069a5cfb3f323eb9dbb70a6014a2a9fa", 4611686018427387904L, new Class[]{Parcel.class}, DishPictureModel.class) ? (DishPictureModel) PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "069a5cfb3f323eb9dbb70a6014a2a9fa", new Class[]{Parcel.class}, DishPictureModel.class) : new DishPictureModel(parcel);
                }

                @Override // android.os.Parcelable.Creator
                public DishPictureModel[] newArray(int i) {
                    // Returns an array of i null slots for the framework to fill.
                    return new DishPictureModel[i];
                }
            };
        }
    }

    /**
     * Leaves every field at its default (id 0, strings null) for callers that fill the model
     * through setters.
     */
    public DishPictureModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a3fe17e887927c29ccf3d894b2cb612b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a3fe17e887927c29ccf3d894b2cb612b", new Class[0], Void.TYPE);
        }
    }

    public DishPictureModel(Parcel parcel) {
        if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "8824cb845f016a5349ed847300ae335d", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "8824cb845f016a5349ed847300ae335d", new Class[]{Parcel.class}, Void.TYPE);
            // Returning here skips the local reads, so none of this object's fields are read from
            // the parcel.
            return;
        }
        // Reads must follow writeToParcel exactly, one int then six strings; reordering or adding
        // a field on only one side shifts every later read onto the wrong value.
        this.id = parcel.readInt();
        this.title = parcel.readString();
        this.desc = parcel.readString();
        this.imgUrl = parcel.readString();
        this.thumbnailUrl = parcel.readString();
        this.picStatus = parcel.readString();
        this.rejectReason = parcel.readString();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Zero means none of the written fields are file descriptors.
        return 0;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "244feb4106fcf322bce83f8caa38c9b4", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "244feb4106fcf322bce83f8caa38c9b4", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        }
        if (this == obj) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // DishPictureModel, even with the same id.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Only id is compared: models with id 7 and titles "a" and "b" are equal, so hash-based
        // collections treat them as one picture.
        return this.id == ((DishPictureModel) obj).id;
    }

    public String getDesc() {
        return this.desc;
    }

    public int getId() {
        return this.id;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    /**
     * Alias of getId; setPicId and setId both write this same field.
     */
    public int getPicId() {
        return this.id;
    }

    public String getPicStatus() {
        return this.picStatus;
    }

    /**
     * title backs both getPicTitle and getTitle, and setPicTitle and setTitle both write it.
     */
    @Override // com.sankuai.merchant.pictures.IPictureData
    public String getPicTitle() {
        return this.title;
    }

    @Override // com.sankuai.merchant.pictures.IPictureData
    public String getPicUrl() {
        return this.imgUrl;
    }

    public String getRejectReason() {
        return this.rejectReason;
    }

    /**
     * getThumbUrl and getThumbnailUrl return the same field, and their setters both write it.
     */
    public String getThumbUrl() {
        return this.thumbnailUrl;
    }

    public String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public String getTitle() {
        return this.title;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Returning id keeps hashCode consistent with equals, which also looks only at id.
        return this.id;
    }

    public void setDesc(String str) {
        this.desc = str;
    }

    public void setId(int i) {
        this.id = i;
    }

    public void setImgUrl(String str) {
        this.imgUrl = str;
    }

    public void setPicId(int i) {
        this.id = i;
    }

    public void setPicStatus(String str) {
        this.picStatus = str;
    }

    public void setPicTitle(String str) {
        this.title = str;
    }

    /**
     * Writes imgUrl, the same field that getImgUrl and getPicUrl return.
     */
    @Override // com.sankuai.merchant.pictures.IPictureData
    public void setPicUrl(String str) {
        this.imgUrl = str;
    }

    public void setRejectReason(String str) {
        this.rejectReason = str;
    }

    public void setThumbUrl(String str) {
        this.thumbnailUrl = str;
    }

    public void setThumbnailUrl(String str) {
        this.thumbnailUrl = str;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "7af6e067941b329fcded90fad24658a4", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "7af6e067941b329fcded90fad24658a4", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Write order is id, title, desc, imgUrl, thumbnailUrl, picStatus, rejectReason; the
        // Parcel constructor depends on it.
        parcel.writeInt(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.desc);
        parcel.writeString(this.imgUrl);
        parcel.writeString(this.thumbnailUrl);
        parcel.writeString(this.picStatus);
        parcel.writeString(this.rejectReason);
    }
}
