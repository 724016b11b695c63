/*
 * Holds one dish picture's id, title, description, full-size and thumbnail URLs, status and reject
 * reason, and carries them across Android Parcels. The IPictureData accessors are aliases onto the
 * same fields, so picture-generic callers and model callers read and write one shared state.
 * Equality and hashing rest on the id alone. writeToParcel and the Parcel constructor must keep
 * one field order, and CREATOR rebuilds instances through that constructor.
 */
package com.sankuai.merchant.digitaldish.rectification.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.media.pictures.IPictureData;

@Keep
public class DishPictureModel implements IPictureData {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("740bfb10b4d4a863637dc9f3145c57d2");
    }

    /**
     * Two pictures are equal when they are the same runtime class and have the same id, whatever
     * their URLs, title or status; so contains or remove on a list matches an entry by id even if
     * its URLs differ. Subclass instances are never equal to this class. If PatchProxy reports
     * support for the call, the patch's result is returned instead.
     */
    @Override
    public boolean equals(Object obj) {
        Object[] args = {obj};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "aaad0bd2368cc5c6bcb2209fdf337768", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "aaad0bd2368cc5c6bcb2209fdf337768")).booleanValue();
        }
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return this.id == ((DishPictureModel) obj).id;
    }

    /**
     * Returns the id itself, which keeps hashCode consistent with equals: equal ids give equal
     * hashes, for example id 42 hashes to 42.
     */
    @Override
    public int hashCode() {
        return this.id;
    }

    /**
     * Sole key for equals and hashCode; getPicId and setPicId reach the same field.
     */
    private int id;
    private String title;
    private String desc;
    private String imgUrl;
    private String thumbnailUrl;
    private String picStatus;
    private String rejectReason;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getPicStatus() {
        return picStatus;
    }

    public void setPicStatus(String picStatus) {
        this.picStatus = picStatus;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    /**
     * Alias onto thumbnailUrl, so setThumbUrl and setThumbnailUrl overwrite each other.
     */
    public String getThumbUrl() {
        return thumbnailUrl;
    }

    public void setThumbUrl(String url) {
        thumbnailUrl = url;
    }

    /**
     * Alias onto id; changing it through either setter changes equality and the hash, so do not
     * change it while the object sits in a HashSet or HashMap.
     */
    public int getPicId() {
        return id;
    }

    public void setPicId(int id) {
        this.id = id;
    }

    /**
     * The interface's picture URL is the full-size imgUrl, not the thumbnail.
     */
    @Override
    public String getPicUrl() {
        return imgUrl;
    }

    @Override
    public void setPicUrl(String url) {
        imgUrl = url;
    }

    /**
     * The interface title is the same title field; setPicTitle and setTitle overwrite each other.
     */
    @Override
    public String getPicTitle() {
        return title;
    }

    public void setPicTitle(String title) {
        this.title = title;
    }

    public DishPictureModel() {
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the int id, then six strings in declaration order. The Parcel constructor reads them
     * back in the same order, so adding, removing or reordering a field here must be mirrored
     * there or every later field is misread. Null strings are written as Parcel's null marker and
     * come back as null. When PatchProxy reports support, the patch handles the write and none of
     * these fields are written here.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Object[] args = {parcel, new Integer(flags)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "453f61a8cf97643e3cd8478edfbe2437", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "453f61a8cf97643e3cd8478edfbe2437");
            return;
        }
        parcel.writeInt(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.desc);
        parcel.writeString(this.imgUrl);
        parcel.writeString(this.thumbnailUrl);
        parcel.writeString(this.picStatus);
        parcel.writeString(this.rejectReason);
    }

    /**
     * Reads in exactly the order writeToParcel wrote: id, title, desc, imgUrl, thumbnailUrl,
     * picStatus, rejectReason.
     */
    public DishPictureModel(Parcel parcel) {
        Object[] args = {parcel};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "db71da44b9bde0e57018e17c78b3180a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "db71da44b9bde0e57018e17c78b3180a");
            return;
        }
        this.id = parcel.readInt();
        this.title = parcel.readString();
        this.desc = parcel.readString();
        this.imgUrl = parcel.readString();
        this.thumbnailUrl = parcel.readString();
        this.picStatus = parcel.readString();
        this.rejectReason = parcel.readString();
    }

    /**
     * Android finds this by the name CREATOR. createFromParcel goes through readParcel, which a
     * PatchProxy patch may take over before it falls back to the Parcel constructor; newArray goes
     * through makeArray.
     */
    public static final Parcelable.Creator<DishPictureModel> CREATOR = new Parcelable.Creator<DishPictureModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public DishPictureModel createFromParcel(Parcel parcel) {
            return readParcel(parcel);
        }

        public DishPictureModel readParcel(Parcel parcel) {
            Object[] args = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "bacdea57d8582dcf592164148f30880d", 4611686018427387904L)) {
                return (DishPictureModel) PatchProxy.accessDispatch(args, this, redirect, false, "bacdea57d8582dcf592164148f30880d");
            }
            return new DishPictureModel(parcel);
        }

        @Override
        public DishPictureModel[] newArray(int size) {
            return makeArray(size);
        }

        // Returns an array of nulls of the requested size for Parcel to fill.
        public DishPictureModel[] makeArray(int size) {
            return new DishPictureModel[size];
        }
    };
}
