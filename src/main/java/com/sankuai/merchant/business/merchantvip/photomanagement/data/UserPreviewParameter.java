/*
 * Carries the state for a picture preview as a Parcelable: a list of PictureData, a current index,
 * page and maximum counts, a mode and a title. The sending side fills the fields through the
 * setters. writeToParcel then flattens them, and on the receiving side CREATOR rebuilds an
 * instance through the Parcel constructor. Both sides must read and write the fields in the same
 * order. Each method that has a PatchProxy.isSupport check hands the call to
 * PatchProxy.accessDispatch when that check reports true, and then skips its own body.
 */
package com.sankuai.merchant.business.merchantvip.photomanagement.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.pictures.PictureData;

import java.util.ArrayList;

public class UserPreviewParameter implements Parcelable {
    /**
     * Static hook passed to every PatchProxy call in this class; nothing here assigns it, so it
     * keeps whatever value is set from outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Nothing here checks this against the size of pictures, so any int, including negatives, is
     * stored and parcelled as given.
     */
    private int currentIndex;
    private int pageCount;
    private int maxCount;
    private int mode;
    private String title;
    /**
     * May be null: writeTypedList writes a -1 length for a null list and createTypedArrayList
     * turns that back into null, so null survives the round trip.
     */
    private ArrayList<PictureData> pictures;

    public ArrayList<PictureData> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<PictureData> pictures) {
        this.pictures = pictures;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the parcelled fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the patch check reports true, the dispatched call replaces the whole write and
        // nothing below is written.
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "36b1ede191f850832351e6b6b8cf5ccb", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "36b1ede191f850832351e6b6b8cf5ccb", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The write order (list, four ints, string) is the wire format; the Parcel constructor
        // must read in exactly this order.
        dest.writeTypedList(this.pictures);
        dest.writeInt(this.currentIndex);
        dest.writeInt(this.pageCount);
        dest.writeInt(this.maxCount);
        dest.writeInt(this.mode);
        dest.writeString(this.title);
    }

    public UserPreviewParameter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f457d94eae5c6537a9ab04a66d3abd81", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // Leaves the ints at 0 and pictures and title at null until the setters run.
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f457d94eae5c6537a9ab04a66d3abd81", new Class[0], Void.TYPE);
        }
    }

    public UserPreviewParameter(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "f6b9494f597107b1084cf0a1f76621bc", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "f6b9494f597107b1084cf0a1f76621bc", new Class[]{Parcel.class}, Void.TYPE);
            return;
        }
        // Parcel has no field names, so reads must mirror writeToParcel; for example, swapping the
        // pageCount and maxCount reads would put the sender's maxCount into pageCount.
        this.pictures = in.createTypedArrayList(PictureData.CREATOR);
        this.currentIndex = in.readInt();
        this.pageCount = in.readInt();
        this.maxCount = in.readInt();
        this.mode = in.readInt();
        this.title = in.readString();
    }

    public static final Creator<UserPreviewParameter> CREATOR;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8afb2666b12a4e17e4f2bc50a7582cb1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8afb2666b12a4e17e4f2bc50a7582cb1", new Class[0], Void.TYPE);
            CREATOR = null;
        } else {
            // createFromParcel delegates to the Parcel constructor; newArray returns an array of
            // the given size with all slots null.
            CREATOR = new Creator<UserPreviewParameter>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public UserPreviewParameter createFromParcel(Parcel source) {
                    return PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "c36b34e092bb1032082a509a66c83324", 4611686018427387904L, new Class[]{Parcel.class}, UserPreviewParameter.class) ? (UserPreviewParameter) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "c36b34e092bb1032082a509a66c83324", new Class[]{Parcel.class}, UserPreviewParameter.class) : new UserPreviewParameter(source);
                }

                @Override
                public UserPreviewParameter[] newArray(int size) {
                    return new UserPreviewParameter[size];
                }
            };
        }
    }
}
