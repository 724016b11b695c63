/*
 * Holds one picked video as a MediaData subclass with a duration, extra info and an optional cover
 * image, and moves it across Parcels and into two output entities. Parcel writes and reads handle
 * the superclass fields first, then duration, extraInfo and cover in one fixed order; audioMime is
 * in neither. toOutputVideoData copies ids and the cover's imageId. toUgcOutputVideoData copies
 * local paths and picks the local identifier from a HornConfigCenter switch and the OS level. Each
 * method first lets PatchProxy dispatch to a patch; when it does, the method returns that result
 * without running its own body.
 */
package com.sankuai.waimai.ugc.creator.entity.inner;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.ugc.creator.entity.OutputVideoData;
import com.sankuai.waimai.ugc.creator.entity.UgcOutputVideoData;
import com.sankuai.waimai.ugc.creator.manager.HornConfigCenter;

public class VideoData extends MediaData {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-7833859370295315843L);
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor, so that
     * constructor must stay in step with writeToParcel.
     */
    public static final Parcelable.Creator<VideoData> CREATOR = new Parcelable.Creator<VideoData>() {
        @Override
        public VideoData createFromParcel(Parcel in) {
            return new VideoData(in);
        }

        @Override
        public VideoData[] newArray(int size) {
            return new VideoData[size];
        }
    };

    public OutputVideoData toOutputVideoData() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8893275)) {
            return (OutputVideoData) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8893275);
        }

        OutputVideoData outputVideoData = new OutputVideoData();
        if (cover != null) {
            // The chained assignment gives the cover id and the cover KNB uri the same cover
            // imageId; with no cover, all three cover fields are left untouched by this method.
            outputVideoData.videoCoverId = outputVideoData.videoCoverKNBUri = cover.imageId;
            outputVideoData.videoCoverPath = cover.localPath;
        }
        outputVideoData.videoId = outputVideoData.videoKNBUri = imageId;
        outputVideoData.videoPath = localPath;
        outputVideoData.videoWidth = width;
        outputVideoData.videoHeight = height;
        outputVideoData.videoDuration = duration;
        outputVideoData.size = fileSize;
        return outputVideoData;
    }

    public VideoData() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 374703)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 374703);
            return;
        }
        // Set here because this constructor calls MediaData's no-argument constructor; the full
        // constructor passes the same value 2 to MediaData instead.
        mediaType = 2;
    }

    public VideoData(String identifier, String filePath, int width, int height,
                     int fileSize, String imageId, String extraInfo, long createTime, long duration, String uuid) {
        super(2, identifier, filePath, width, height, fileSize, imageId, extraInfo, createTime);
        Object[] args = {identifier, filePath, Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(fileSize),
                imageId, extraInfo, Long.valueOf(createTime), Long.valueOf(duration), uuid};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10894071)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10894071);
            return;
        }
        this.duration = duration;
        this.extraInfo = uuid;
    }

    public VideoData(Parcel in) {
        super(in);
        Object[] args = {in};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15981414)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15981414);
            return;
        }
        // Reads must mirror writeToParcel: super(in) has already consumed the MediaData fields,
        // and duration, extraInfo and cover follow in that order. Moving or adding a field on only
        // one side shifts every later read.
        duration = in.readLong();
        extraInfo = in.readString();
        // The cover is unparcelled with ImageData's class loader so that its CREATOR can be found.
        cover = in.readParcelable(ImageData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] args = {dest, Integer.valueOf(flags)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11141123)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11141123);
            return;
        }
        // The superclass block goes first because the Parcel constructor calls super(in) before it
        // reads the video fields.
        super.writeToParcel(dest, flags);
        dest.writeLong(duration);
        dest.writeString(extraInfo);
        dest.writeParcelable(cover, flags);
    }

    // 视频时长
    public long duration;
    /** The audio track's mime type once read (a Dolby one can't be edited); not parcelled. */
    public String audioMime;
    public String extraInfo;
    // 视频封面
    public ImageData cover;

    /**
     * 转化为 UgcOutputVideoData 实体类
     */
    public UgcOutputVideoData toUgcOutputVideoData() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6710262)) {
            return (UgcOutputVideoData) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6710262);
        }

        UgcOutputVideoData ugcOutputVideoData = new UgcOutputVideoData();
        ugcOutputVideoData.mediaType = 2;

        //开关打开 && 系统版本不低于29 && 唯一标识不为空：使用 assetIdentifier 作为 localIdentifier
        if(HornConfigCenter.getInstance().isMediaReselectEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && !TextUtils.isEmpty(assetIdentifier)){
            ugcOutputVideoData.localIdentifier = assetIdentifier;
        }else {
            // On an API 28 device, with the switch off, or with assetIdentifier null or empty, the
            // plain identifier is used instead.
            ugcOutputVideoData.localIdentifier = identifier;
        }

        ugcOutputVideoData.localPath = localPath;
        ugcOutputVideoData.fileSize = fileSize;
        if (cover != null) {
            // Unlike toOutputVideoData, both cover fields here take the cover's local path, not
            // its imageId. Neither imageId nor extraInfo is copied into this entity.
            ugcOutputVideoData.videoCoverId = ugcOutputVideoData.videoCoverPath = cover.localPath;
        }
        ugcOutputVideoData.width = width;
        ugcOutputVideoData.height = height;
        ugcOutputVideoData.duration = duration;

        return ugcOutputVideoData;
    }

}
