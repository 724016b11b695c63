/*
 * Holds the message id, remote URLs, local paths, category and type of one chat image, and lets
 * Android pass it between components as a Parcelable. writeToParcel writes the eight fields in a
 * fixed order, and the Parcel constructor reads them back in that same order, so the two must
 * always change together. Each method with logic first calls PatchProxy.isSupport; when that
 * returns true, the call goes to accessDispatch instead of the body below.
 */
package com.sankuai.xm.ui.photo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PhotoInfo implements Parcelable {
    /**
     * Passed into each PatchProxy.isSupport check in this class; the body after a check runs only
     * when that check returns false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //消息唯一标识
    private String mMsgUUid;

    //缩略图地址
    private String mThumbnailUrl;

    //普通质量图片地址
    private String mNormalUrl;

    //原图地址
    private String mOriginUrl;

    //缩略图本地地址
    private String mThumbnailPath;

    //本地图片地址
    private String mPath;

    //图片类别
    private int mCategory;

    /**
     * Free-form type string, kept apart from the int category; it is the last field written and
     * therefore the last one read.
     */
    private String mType;

    public static final Parcelable.Creator<PhotoInfo> CREATOR = new Parcelable.Creator<PhotoInfo>() {
        @Override
        public PhotoInfo createFromParcel(Parcel source) {
            // A dispatched call returns its own PhotoInfo as is; otherwise the Parcel constructor
            // reads the fields from the source.
            if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "8409dc5ae5958fb74888864e0e83a890", 4611686018427387904L, new Class[]{Parcel.class}, PhotoInfo.class)) {
                return (PhotoInfo) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "8409dc5ae5958fb74888864e0e83a890", new Class[]{Parcel.class}, PhotoInfo.class);
            }
            return new PhotoInfo(source);
        }

        @Override
        public PhotoInfo[] newArray(int size) {
            return new PhotoInfo[size];
        }
    };

    public PhotoInfo() {
        // No return follows this dispatch, but the body is empty, so the outcome is the same
        // either way.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8744e7b13f6b084a09789118d1a0d2d0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8744e7b13f6b084a09789118d1a0d2d0", new Class[0], Void.TYPE);
        }
    }

    public PhotoInfo(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "d2b8f788c0c773cde0f925f8046448e3", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "d2b8f788c0c773cde0f925f8046448e3", new Class[]{Parcel.class}, Void.TYPE);
            // Returning here leaves every field unread, so only the dispatched code sets them.
            return;
        }
        // Read order must match writeToParcel exactly: six strings, then the int category, then
        // the type string. A Parcel carries no field names, so any swap puts values into the wrong
        // fields.
        this.mMsgUUid = in.readString();
        this.mThumbnailUrl = in.readString();
        this.mNormalUrl = in.readString();
        this.mOriginUrl = in.readString();
        this.mThumbnailPath = in.readString();
        this.mPath = in.readString();
        this.mCategory = in.readInt();
        this.mType = in.readString();
    }

    public String getMsgUUid() {
        return mMsgUUid;
    }

    public void setMsgUUid(String mMsgUUid) {
        this.mMsgUUid = mMsgUUid;
    }

    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    public void setThumbnailUrl(String mThumbnailUrl) {
        this.mThumbnailUrl = mThumbnailUrl;
    }

    public String getNormalUrl() {
        return mNormalUrl;
    }

    public void setNormalUrl(String mNormalUrl) {
        this.mNormalUrl = mNormalUrl;
    }

    public String getOriginUrl() {
        return mOriginUrl;
    }

    public void setOriginUrl(String mOriginUrl) {
        this.mOriginUrl = mOriginUrl;
    }

    public int getCategory() {
        return mCategory;
    }

    public void setCategory(int mCategory) {
        this.mCategory = mCategory;
    }

    public String getThumbnailPath() {
        return mThumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        mThumbnailPath = thumbnailPath;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    @Override
    public int describeContents() {
        // 0 means no field holds a file descriptor, since all fields are strings and one int.
        return 0;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "2abdcc52541a420df039ac1c05097a7e", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "2abdcc52541a420df039ac1c05097a7e", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Same order as the Parcel constructor. Parcel.writeString accepts null, and the
        // constructor reads it back as null, so unset fields survive the round trip.
        dest.writeString(this.mMsgUUid);
        dest.writeString(this.mThumbnailUrl);
        dest.writeString(this.mNormalUrl);
        dest.writeString(this.mOriginUrl);
        dest.writeString(this.mThumbnailPath);
        dest.writeString(this.mPath);
        dest.writeInt(this.mCategory);
        dest.writeString(this.mType);
    }
}
