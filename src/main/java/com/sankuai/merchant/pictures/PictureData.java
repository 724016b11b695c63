/*
 * Holds one picture's id, URLs, title, price, head-picture flag and State, and carries it between
 * Android components as a Parcel. writeToParcel and the Parcel constructor must handle the fields
 * in the same order, and CREATOR rebuilds instances through createPictureData and that
 * constructor. As a UrlProvider it exposes the thumbnail URL, not picUrl, so getUrl/setUrl and
 * getThumbUrl/setThumbUrl share one field. writeToParcel and createPictureData first let
 * PatchProxy take over the call.
 */
package com.sankuai.merchant.pictures;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.pictures.picupload.upload.data.UrlProvider;

@Keep
public class PictureData implements Parcelable, UrlProvider {
    /**
     * Passed with a per-method id to each PatchProxy guard; when a guard reports a dispatch, the
     * local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Leaves strings and state null, id and price 0 and isHeadPic false.
     */
    public PictureData() {
    }

    private String picUrl;
    private String picTitle;
    private float picPrice;
    private int picId;
    /**
     * May be null; it is written to the parcel as -1.
     */
    private State state;

    private String thumbUrl;
    private boolean isHeadPic;

    public boolean isHeadPic() {
        return isHeadPic;
    }

    public void setHeadPic(boolean headPic) {
        isHeadPic = headPic;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public int getPicId() {
        return picId;
    }

    public void setPicId(int picId) {
        this.picId = picId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicTitle() {
        return picTitle;
    }

    public void setPicTitle(String picTitle) {
        this.picTitle = picTitle;
    }

    public float getPicPrice() {
        return picPrice;
    }

    public void setPicPrice(float picPrice) {
        this.picPrice = picPrice;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        // 0 means the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9279, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9279, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The Parcel constructor reads fields in exactly this order; writing one in a new place
        // without changing the reader shifts every later field.
        dest.writeInt(this.picId);
        dest.writeString(this.picUrl);
        dest.writeString(this.picTitle);
        dest.writeString(this.thumbUrl);
        dest.writeFloat(this.picPrice);
        // The boolean is stored as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.isHeadPic ? (byte) 1 : (byte) 0);
        // For example, SUCCESS is written as 1 and null as -1.
        dest.writeInt(this.state == null ? -1 : this.state.ordinal());
    }

    public PictureData(Parcel in) {
        this.picId = in.readInt();
        this.picUrl = in.readString();
        this.picTitle = in.readString();
        this.thumbUrl = in.readString();
        this.picPrice = in.readFloat();
        this.isHeadPic = in.readByte() != 0;
        int tmpState = in.readInt();
        // Decoding relies on State's constant order: -1 gives null, 1 gives SUCCESS, so reordering
        // the constants changes how stored parcels decode.
        this.state = tmpState == -1 ? null : State.values()[tmpState];
    }

    public static final Parcelable.Creator<PictureData> CREATOR = new Parcelable.Creator<PictureData>() {
        @Override
        public PictureData createFromParcel(Parcel source) {
            return createPictureData(source);
        }

        @Override
        public PictureData[] newArray(int size) {
            // The returned array holds size null slots for the parcel code to fill.
            return newPictureArray(size);
        }

        public static ChangeQuickRedirect changeQuickRedirect;

        public PictureData createPictureData(Parcel source) {
            if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 9278, new Class[]{Parcel.class}, PictureData.class)) {
                return (PictureData) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 9278, new Class[]{Parcel.class}, PictureData.class);
            }
            return new PictureData(source);
        }

        public PictureData[] newPictureArray(int size) {
            return new PictureData[size];
        }
    };

    @Override
    public String getUrl() {
        // Returns thumbUrl rather than picUrl, so uploader code that reads this URL gets the
        // thumbnail.
        return thumbUrl;
    }

    public void setUrl(String url) {
        this.thumbUrl = url;
    }

    public static enum State {
        DEFAULT,
        SUCCESS;
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
