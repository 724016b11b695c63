/*
 * Pairs a VideoData with a start time and an end time that mark the trimmed range, and passes all
 * three through a Parcel. The video is written first as a nested Parcelable, followed by the two
 * longs. VideoClipData(Parcel) reads them back in that same order, so both methods must change
 * together.
 */
package com.sankuai.waimai.ugc.creator.entity.inner;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoClipData implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-4259235802240536601L);
    }

    //视频信息
    public VideoData video;

    //裁剪的起始时间戳
    public long startTime;

    //裁剪的结束时间戳
    public long endTime;

    /**
     * Keeps the VideoData reference passed in rather than a copy, so later changes to that object
     * show through this clip. Both times are stored exactly as given.
     */
    public VideoClipData(VideoData video, long startTime, long endTime) {
        if (PatchProxy.isSupport(new Object[]{video, new Long(startTime), new Long(endTime)}, this, changeQuickRedirect, 12654069)) {
            PatchProxy.accessDispatch(new Object[]{video, new Long(startTime), new Long(endTime)}, this, changeQuickRedirect, 12654069);
            return;
        }
        this.video = video;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 13388659)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 13388659);
            return;
        }
        // writeParcelable records the class name ahead of the video's own fields, which lets
        // readParcelable rebuild the right type and return null for a null video.
        dest.writeParcelable(this.video, flags);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
    }

    public VideoClipData(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 6921568)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 6921568);
            return;
        }
        // VideoData's class loader is used to find the CREATOR named in the Parcel. The two longs
        // must then be read in the order writeToParcel wrote them, start before end.
        this.video = in.readParcelable(VideoData.class.getClassLoader());
        this.startTime = in.readLong();
        this.endTime = in.readLong();
    }

    public static final Creator<VideoClipData> CREATOR = new Creator<VideoClipData>() {
        @Override
        public VideoClipData createFromParcel(Parcel source) {
            return new VideoClipData(source);
        }

        @Override
        public VideoClipData[] newArray(int size) {
            return new VideoClipData[size];
        }
    };
}
