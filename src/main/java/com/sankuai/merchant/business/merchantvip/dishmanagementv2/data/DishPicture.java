/*
 * Holds one dish picture record (an id, full and thumbnail image URLs, a review status and a
 * rejection reason) that Android components can pass between each other as a Parcelable.
 * writeToParcel and the Parcel constructor share a fixed field order (int, string, string, int,
 * string), so a change to one must be made in the other, or values land in the wrong fields.
 * equals and hashCode cover the same five fields, so equal pictures always hash alike. Each
 * patched method and constructor first asks PatchProxy whether a redirect is registered on
 * changeQuickRedirect; if one is, its result is returned and the local body is skipped.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagementv2.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class DishPicture implements Parcelable {
    /**
     * Static hook that PatchProxy checks in the methods below; while it holds no redirect, the
     * local bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private int id;
    private String imgUrl;
    private String thumbUrl;
    /**
     * Review state read by getStatusString, which gives text for 0 and 2 and an empty string for 1
     * and any other value.
     */
    private int status;
    private String rejectReason;

    /**
     * Rebuilds instances through the Parcel constructor, which reads the fields in the order
     * writeToParcel wrote them.
     */
    public static final Creator<DishPicture> CREATOR = new Creator<DishPicture>() {
        @Override
        public DishPicture createFromParcel(Parcel in) {
            return new DishPicture(in);
        }

        @Override
        public DishPicture[] newArray(int size) {
            return new DishPicture[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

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

    /**
     * Maps status to display text: 0 gives the "under review" text and 2 gives the "review not
     * passed" text. 1 and any unlisted value end as an empty string, so a picture built with the
     * no-argument constructor (status 0) shows as under review.
     */
    public String getStatusString() {
        String statusStr = "";
        switch (status){
            case 0:
                statusStr = "审核中";
                break;
            case 1:
                statusStr = "";
                break;
            case 2:
                statusStr = "审核未通过";
                break;
        }
        
        return statusStr;
        
    }
    
    @Override
    public boolean equals(final Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "d68a13a2e1448d6057cca4cc6339aac3", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "d68a13a2e1448d6057cca4cc6339aac3", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        } else if (this == o) {
            return true;
        } else {
            if (!(o instanceof DishPicture)) {
                return false;
            }

            final DishPicture that = (DishPicture) o;

            // Compares the primitive fields first; the string fields use a null-aware check, so
            // two nulls count as equal.
            if (id != that.id) {
                return false;
            } else if (status != that.status) {
                return false;
            } else if (imgUrl != null ? !imgUrl.equals(that.imgUrl) : that.imgUrl != null) {
                return false;
            } else if (thumbUrl != null ? !thumbUrl.equals(that.thumbUrl) : that.thumbUrl != null) {
                return false;
            } else if (rejectReason != null ? !rejectReason.equals(that.rejectReason) : that.rejectReason != null) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a37c84a6d771d22282e2b7f1a11a978d", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a37c84a6d771d22282e2b7f1a11a978d", new Class[0], Integer.TYPE)).intValue();
        } else {
            int result;
            // Folds the fields together with multiplier 31 in a fixed order. For id 1, status 2
            // and all strings null, the steps are 1, 31, 961, 29793 and 923583; large values wrap
            // on int overflow.
            result = id;
            result = 31 * result + (imgUrl != null ? imgUrl.hashCode() : 0);
            result = 31 * result + (thumbUrl != null ? thumbUrl.hashCode() : 0);
            result = 31 * result + status;
            result = 31 * result + (rejectReason != null ? rejectReason.hashCode() : 0);
            return result;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "7a600c461e680900c03f806381144549", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "7a600c461e680900c03f806381144549", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
        } else {
            // This write order is the read order in the Parcel constructor.
            dest.writeInt(id);
            dest.writeString(imgUrl);
            dest.writeString(thumbUrl);
            dest.writeInt(status);
            dest.writeString(rejectReason);
        }
    }

    /**
     * Every field keeps its default: id and status are 0 and the strings are null.
     */
    public DishPicture() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6ae4e8d5c50f7c215630b47ff9a7af57", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6ae4e8d5c50f7c215630b47ff9a7af57", new Class[0], Void.TYPE);
        }
    }

    public DishPicture(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "9d37784d422d0fad69e236dbb11863b2", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "9d37784d422d0fad69e236dbb11863b2", new Class[]{Parcel.class}, Void.TYPE);
        } else {
            // Reads in exactly the order writeToParcel wrote; reordering either side moves values
            // into the wrong fields.
            this.id = in.readInt();
            this.imgUrl = in.readString();
            this.thumbUrl = in.readString();
            this.status = in.readInt();
            this.rejectReason = in.readString();
        }
    }
}
