/*
 * Describes a local video file by id, path, name, duration and size, and carries it as a
 * Parcelable. Only those five fields are parcelled, in the order int, string, string, long, long,
 * and the Parcel constructor must read them back in the same order. mediaType, mimeType,
 * uploadStatus and poiId live only in memory and come back as 0 or null after a round trip.
 * toString prints the five parcelled fields.
 */
package com.sankuai.merchant.platform.fast.media.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 用于存储视频的信息
 */
public class VideoLocalData implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(559336616934813580L);
    }

    public int fileId;//文件ID
    public String filePath;
    public String fileName;
    public long duration;//时长
    public long size;//大小
    public int mediaType;
    public String mimeType;
    /**
     * Upload state of the video on the merchant's video page: 0 none, 1 uploading, 3 failed,
     * 4 waiting for a network; not parcelled, like mediaType and mimeType.
     */
    public int uploadStatus;
    /** The store the video is uploaded for, set when its upload starts; not parcelled. */
    public String poiId;

    /**
     * Leaves every field at its Java default, 0 or null; subclasses such as VideoData set their
     * own starting values.
     */
    public VideoLocalData() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ChangeQuickRedirect changeQuickRedirect = VideoLocalData.changeQuickRedirect;
        Object[] objArr = {dest, new Integer(flags)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14763130)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14763130);
            return;
        }
        // Strings may be null; Parcel writes and reads a null string as null.
        dest.writeInt(this.fileId);
        dest.writeString(this.filePath);
        dest.writeString(this.fileName);
        dest.writeLong(this.duration);
        dest.writeLong(this.size);
    }

    /**
     * Used by Android to rebuild instances from a parcel, for example from a Bundle or Intent
     * extra. newArray only allocates an empty array of the requested length.
     */
    public static final Parcelable.Creator<VideoLocalData> CREATOR = new Parcelable.Creator<VideoLocalData>() {
        @Override
        public VideoLocalData createFromParcel(Parcel source) {
            return new VideoLocalData(source);
        }

        @Override
        public VideoLocalData[] newArray(int size) {
            return new VideoLocalData[size];
        }
    };

    public VideoLocalData(Parcel in) {
        ChangeQuickRedirect changeQuickRedirect = VideoLocalData.changeQuickRedirect;
        Object[] objArr = {in};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 234327)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 234327);
            return;
        }
        this.fileId = in.readInt();
        this.filePath = in.readString();
        this.fileName = in.readString();
        this.duration = in.readLong();
        this.size = in.readLong();
    }

    @Override
    public String toString() {
        ChangeQuickRedirect changeQuickRedirect = VideoLocalData.changeQuickRedirect;
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9441166)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9441166);
        }
        // Strings are quoted, and a null path or name prints as null.
        return "VideoLocalData{" +
                "fileId=" + fileId +
                ", filePath='" + filePath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", duration=" + duration +
                ", size=" + size +
                '}';
    }
}
