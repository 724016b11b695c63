/*
 * Groups a list of UploadVideoData clips with text, a timestamp, trim positions and flags, and
 * carries them across a Parcel. The no-argument constructor sets defaults. The Parcel constructor
 * sets the same defaults and then overwrites them from the parcel, reading fields in exactly the
 * order writeToParcel writes them. status is not part of the parcel, so an item rebuilt from a
 * parcel always has status 0.
 */
package com.dianping.video.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * 顾客端用户上传生活服务评论item (包含一组视频和描述)
 */

public class UploadShopShortVideoItem implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(4703758163973592826L);
    }

    //视频数据组成单元
    public ArrayList<UploadVideoData> mVideos;
    public String text;
    public long time;
    //视频选中区域左边margin
    public int videoThumbNailLeftMargin;
    //视频移动停下位置,左边
    public double currentVideoStartPos;
    //时长
    public double clipVideoDuration;
    //记录用户拍摄时候生成的视频编号
    public String feedId;
    //是否可编辑
    public boolean editable ;
    //原始视频路径
    public String originVideoPath;
    //视频选中状态，0，未选中 1：选中
    public int status;

    public UploadShopShortVideoItem() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UploadShopShortVideoItem.changeQuickRedirect;
        // When PatchProxy reports a patch for this method id, the call is handed to it and the
        // default setup below is skipped.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7123374)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7123374);
            return;
        }
        // Creation time in epoch milliseconds.
        time = System.currentTimeMillis();
        mVideos = new ArrayList<>();
        feedId = "";
        editable = true;
        status=0;
    }

    public UploadShopShortVideoItem(Parcel in) {
        Object[] os = {in};
        ChangeQuickRedirect changeQuickRedirect = UploadShopShortVideoItem.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 8651137)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 8651137);
            return;
        }
        // These defaults mirror the no-argument constructor. Every one except status is then
        // overwritten by the reads below.
        time = System.currentTimeMillis();
        mVideos = new ArrayList<>();
        feedId = "";
        editable = true;
        status=0;
        text = in.readString();
        // readTypedList appends into the existing list using UploadVideoData.CREATOR, so mVideos
        // must already be non-null, which the line above ensures.
        in.readTypedList(mVideos, UploadVideoData.CREATOR);
        videoThumbNailLeftMargin = in.readInt();
        currentVideoStartPos = in.readDouble();
        clipVideoDuration = in.readDouble();
        feedId = in.readString();
        time = in.readLong();
        // Only the value 1 decodes as true, matching the 1/0 that writeToParcel writes.
        editable = in.readInt() == 1;
        originVideoPath = in.readString();
    }

    /**
     * Parcelable factory that rebuilds an item through the Parcel constructor.
     */
    public static final Creator<UploadShopShortVideoItem> CREATOR = new Creator<UploadShopShortVideoItem>() {
        @Override
        public UploadShopShortVideoItem createFromParcel(Parcel in) {
            return new UploadShopShortVideoItem(in);
        }

        @Override
        public UploadShopShortVideoItem[] newArray(int size) {
            return new UploadShopShortVideoItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Object[] os = {parcel, i};
        ChangeQuickRedirect changeQuickRedirect = UploadShopShortVideoItem.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 12670437)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 12670437);
            return;
        }
        // same order as the Parcel constructor reads
        parcel.writeString(text);
        // Each clip is written by its own writeToParcel, which writes VideoData's fields before
        // its own.
        parcel.writeTypedList(mVideos);
        parcel.writeInt(videoThumbNailLeftMargin);
        parcel.writeDouble(currentVideoStartPos);
        parcel.writeDouble(clipVideoDuration);
        parcel.writeString(feedId);
        parcel.writeLong(time);
        parcel.writeInt(editable ? 1 : 0);  //editable=1表示可编辑，编辑完成后放入生活点评，editable=0，表示不可编辑，再次传给录制页后仅允许重拍
        parcel.writeString(originVideoPath);
    }
}
