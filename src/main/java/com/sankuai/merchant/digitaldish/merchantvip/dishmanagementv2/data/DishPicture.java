/*
 * Holds one dish picture: its id, full and thumbnail image URLs, review status and rejection
 * reason. equals and hashCode both use all five fields with null-safe string handling, so objects
 * that are equal always have equal hashes. writeToParcel and the Parcel constructor move the same
 * five fields in the same order, and CREATOR connects that constructor to Android's Parcelable
 * machinery. getStatusString turns the status code into a label for display.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class DishPicture implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public int id;
    public String imgUrl;
    public String thumbUrl;
    public String rejectReason;
    public int status;//0审核中 2审核未通过

    static {
        a.c(2208101646512205719L);
    }


    public DishPicture() {
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, 730327)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, 730327);
        }
        if (this == o) return true;
        // instanceof is false for null, so a null argument returns false here. Unlike a getClass
        // check, it also lets a subclass instance be compared field by field.
        if (!(o instanceof DishPicture)) return false;

        DishPicture that = (DishPicture) o;

        if (id != that.id) return false;
        if (status != that.status) return false;
        // Null-safe comparison: two null URLs count as equal, while null against a non-null value
        // does not.
        if (imgUrl != null ? !imgUrl.equals(that.imgUrl) : that.imgUrl != null)
            return false;
        if (thumbUrl != null ? !thumbUrl.equals(that.thumbUrl) : that.thumbUrl != null)
            return false;
        return rejectReason != null ? rejectReason.equals(that.rejectReason) : that.rejectReason == null;

    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12722797)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12722797);
        }
        // Builds the hash with the usual multiply-by-31 chain, and int overflow simply wraps.
        // Example: id 1, status 2 and all strings null gives 1, then 31, 961, 29793 and 923583.
        int result = id;
        result = 31 * result + (imgUrl != null ? imgUrl.hashCode() : 0);
        result = 31 * result + (thumbUrl != null ? thumbUrl.hashCode() : 0);
        result = 31 * result + status;
        result = 31 * result + (rejectReason != null ? rejectReason.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 8151305)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 8151305);
            return;
        }
        // Writes status before rejectReason, unlike the declaration order. The constructor reads
        // in this same order, and both must change together.
        dest.writeInt(this.id);
        dest.writeString(this.imgUrl);
        dest.writeString(this.thumbUrl);
        dest.writeInt(this.status);
        dest.writeString(this.rejectReason);
    }

    public DishPicture(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 4647226)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 4647226);
            return;
        }
        this.id = in.readInt();
        this.imgUrl = in.readString();
        this.thumbUrl = in.readString();
        this.status = in.readInt();
        this.rejectReason = in.readString();
    }

    /**
     * Lets DishPicture objects be read back from a parcel through the constructor above.
     */
    public static final Parcelable.Creator<DishPicture> CREATOR = new Parcelable.Creator<DishPicture>() {
        @Override
        public DishPicture createFromParcel(Parcel source) {
            return new DishPicture(source);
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
     * Returns the under-review label for 0 and the review-failed label for 2. Every other status,
     * including 1, gives an empty string, so callers can show the result without a null check.
     */
    public String getStatusString() {
        switch (status) {
            case 0:
                return "审核中";
            case 2:
                return "审核未通过";
            default:
                return "";
        }
    }
}
