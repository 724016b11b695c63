/*
 * Holds the video part of a live photo: its width, height, duration, local path, file size and
 * URL. It can be moved two ways: Gson maps each field to a JSON key that carries a live prefix,
 * and Parcelable flattens it into a Parcel. writeToParcel and the Parcel constructor must handle
 * the six fields in the same order. CREATOR connects them, so ImageData can nest this object with
 * writeParcelable and readParcelable.
 */
package com.sankuai.waimai.ugc.creator.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LivePhotoData implements Parcelable {
    /**
     * Every PatchProxy.isSupport check below consults this field. When a check reports support,
     * the call is forwarded to accessDispatch and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-8053844190076083068L);
    }
    /**
     * 动态图视频宽
     */
    @SerializedName("liveVideoWidth")
    public int videoWidth;

    /**
     * 动态图视频高
     */
    @SerializedName("liveVideoHeight")
    public int videoHeight;

    /**
     * 动态图视频时长
     */
    @SerializedName("liveVideoDuration")
    public long videoDuration;

    /**
     * 动态图在本地的地址
     */
    @SerializedName("liveVideoLocalPath")
    public String localPath;

    /**
     * 动态图视频文件大小
     */
    @SerializedName("liveVideoFileSize")
    public long fileSize;

    /**
     * 动态图视频的url
     */
    @SerializedName("liveVideoUrl")
    public String url;

    /**
     * Leaves every field at its default of 0 or null. Gson and callers then fill the public fields
     * directly.
     */
    public LivePhotoData() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 10284454)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 10284454);
            return;
        }
        // The write order is the wire format: int, int, long, String, long, String. The Parcel
        // constructor reads back in exactly this order, so adding or moving a field means changing
        // both places.
        dest.writeInt(this.videoWidth);
        dest.writeInt(this.videoHeight);
        dest.writeLong(this.videoDuration);
        dest.writeString(this.localPath);
        dest.writeLong(this.fileSize);
        dest.writeString(this.url);
    }

    public LivePhotoData(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 14121914)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 14121914);
            return;
        }
        this.videoWidth = in.readInt();
        this.videoHeight = in.readInt();
        this.videoDuration = in.readLong();
        this.localPath = in.readString();
        this.fileSize = in.readLong();
        this.url = in.readString();
    }

    public static final Creator<LivePhotoData> CREATOR = new Creator<LivePhotoData>() {
        @Override
        public LivePhotoData createFromParcel(Parcel source) {
            return new LivePhotoData(source);
        }

        @Override
        public LivePhotoData[] newArray(int size) {
            return new LivePhotoData[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2936123)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2936123);
        }
        // The labels use the JSON key names rather than the Java field names, and a null path or
        // url prints as the text null.
        return "LivePhotoData{" + "liveVideoWidth=" + videoWidth + ", liveVideoHeight=" + videoHeight + ", " +
                "liveVideoDuration=" + videoDuration + ", liveVideoLocalPath='" + localPath + '\'' + ", " +
                "liveVideoFileSize=" + fileSize + ", liveVideoUrl='" + url + '\'' + '}';
    }
}
