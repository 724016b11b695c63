/*
 * Base Parcelable record of a video's local path, cover path and key. Both directions of parceling
 * use the order coverPath, videoPath, videoKey. Subclasses append their own fields after calling
 * writeToParcel and read them after super(in). toJSONObject returns a fresh empty object that
 * subclasses fill.
 */
package com.dianping.video.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class VideoData implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-7492264429481771767L);
    }

    public String videoPath;
    public String coverPath;

    public String videoKey;


    /**
     * Leaves all three fields null.
     */
    public VideoData() {
    }

    public VideoData(Parcel in) {
        Object[] os = {in};
        ChangeQuickRedirect changeQuickRedirect = VideoData.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 10569889)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 10569889);
            return;
        }
        // Read order must match writeToParcel exactly, since Parcel data has no field names.
        coverPath = in.readString();
        videoPath = in.readString();
        videoKey = in.readString();
    }

    /**
     * Builds plain VideoData. Subclasses supply their own CREATOR to read their extra fields.
     */
    public static final Creator<VideoData> CREATOR = new Creator<VideoData>() {
        @Override
        public VideoData createFromParcel(Parcel in) {
            return new VideoData(in);
        }

        @Override
        public VideoData[] newArray(int size) {
            return new VideoData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Object[] os = {parcel, i};
        ChangeQuickRedirect changeQuickRedirect = VideoData.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 14462293)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 14462293);
            return;
        }
        // Subclasses rely on these three writes coming before their own.
        parcel.writeString(coverPath);
        parcel.writeString(videoPath);
        parcel.writeString(videoKey);
    }

    public JSONObject toJSONObject() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoData.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 4925732)) {
            return (JSONObject) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 4925732);
        }
        // A new empty object on each call, so a caller can add keys without affecting other
        // results.
        return new JSONObject();
    }
}
