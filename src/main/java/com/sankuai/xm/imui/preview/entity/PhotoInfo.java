/*
 * Carries the identifiers, remote URLs and local paths of one image message so it can travel as a
 * Parcelable, for instance inside a fragment's argument Bundle. Fields are filled through plain
 * setters. writeToParcel and the Parcel constructor move all eight fields in one fixed order, and
 * CREATOR rebuilds instances through that constructor.
 */
package com.sankuai.xm.imui.preview.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片消息附加数据
 */

public class PhotoInfo implements Parcelable {

    private String mMsgUUid;
    private String mThumbnailUrl;
    private String mNormalUrl;
    private String mOriginUrl;
    private String mThumbnailPath;
    private String mPath;
    private int mCategory;
    private String mType;

    /**
     * Leaves every string null and mCategory at 0 until the setters fill them.
     */
    public PhotoInfo() {
    }

    public String getMsgUUid() {
        return mMsgUUid;
    }

    public void setMsgUUid(String msgUUid) {
        mMsgUUid = msgUUid;
    }

    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        mThumbnailUrl = thumbnailUrl;
    }

    public String getNormalUrl() {
        return mNormalUrl;
    }

    public void setNormalUrl(String normalUrl) {
        mNormalUrl = normalUrl;
    }

    public String getOriginUrl() {
        return mOriginUrl;
    }

    public void setOriginUrl(String originUrl) {
        mOriginUrl = originUrl;
    }

    public int getCategory() {
        return mCategory;
    }

    public void setCategory(int category) {
        mCategory = category;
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

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    /**
     * Write order is a contract with the Parcel constructor below: adding, removing or reordering
     * a field here without the same change there shifts every later read onto the wrong value.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mMsgUUid);
        dest.writeString(mThumbnailUrl);
        dest.writeString(mNormalUrl);
        dest.writeString(mOriginUrl);
        dest.writeString(mThumbnailPath);
        dest.writeString(mPath);
        dest.writeInt(mCategory);
        dest.writeString(mType);

    }

    public static final Creator<PhotoInfo> CREATOR = new Creator<PhotoInfo>() {
        @Override
        public PhotoInfo createFromParcel(Parcel source) {
            return new PhotoInfo(source);
        }

        @Override
        public PhotoInfo[] newArray(int size) {
            return new PhotoInfo[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, with mCategory as the only
     * int, between mPath and mType. Null strings survive the round trip because Parcel's string
     * methods carry null.
     */
    public PhotoInfo(Parcel in) {
        mMsgUUid = in.readString();
        mThumbnailUrl = in.readString();
        mNormalUrl = in.readString();
        mOriginUrl = in.readString();
        mThumbnailPath = in.readString();
        mPath = in.readString();
        mCategory = in.readInt();
        mType = in.readString();
    }
}
