/*
 * Extends VideoData with upload metadata (remote URLs, format, size, bit rate, duration, progress)
 * and editor trim and selection state. equals compares only videoPath. toJSONObject adds upload
 * keys to the object the parent returns. writeToParcel writes the parent's fields first and then
 * its own in a fixed order. The Parcel constructor must read them back in that same order after
 * super(in).
 */
package com.dianping.video.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class UploadVideoData extends VideoData {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7936853906748796514L);
    }

    public int version;

    public static final int VERSION = 100;

    public String desc;

    public String videoUrl;

    public String coverUrl;

    public String format;

    public int width = 0;
    public int height = 0;
    /**
     * -1 until a value is set or read from a parcel. It goes into the parcel but not into the
     * JSON.
     */
    public int direction = -1;

    // 比特流 kbps
    public String bitRate;

    // in ms
    public long duration;

    // in Byte
    public long size;

    //增加临时状态，表示该数据只是用来重拍时传递给录制页使用，当编辑完成后如果被点击了才取消临时状态
    public boolean isTemporary;

    //有网络上传进度，0-100
    public int uploadProgress = 0;

    //视频选中mark左边margin
    public int videoThumbNailLeftMargin;
    //视频移动停下位置,左边mark距离最左侧的距离
    public double currentVideoStartPos;
    //时长
    public double clipVideoDuration;
    //原始视频路径
    public String originVideoPath;
    //视频选中框left margin
    public int videoSelectFrameLeftMargin;
    //视频选中框right margin
    public int videoSelectFrameRightMargin;
    //倍数
    public double rate;
    /**
     * Parcelable factory. It must use the Parcel constructor so the parent fields are read first.
     */
    public static final Parcelable.Creator<UploadVideoData> CREATOR = new Parcelable.Creator<UploadVideoData>() {
        @Override
        public UploadVideoData createFromParcel(Parcel in) {
            return new UploadVideoData(in);
        }

        @Override
        public UploadVideoData[] newArray(int size) {
            return new UploadVideoData[size];
        }
    };

    public UploadVideoData() {
        super();
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UploadVideoData.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 2169154)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 2169154);
            return;
        }
    }

    @Override
    public boolean equals(Object o) {
        Object[] os = {o};
        ChangeQuickRedirect changeQuickRedirect = UploadVideoData.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7548022)) {
            return (Boolean) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7548022);
        }
        if (o instanceof UploadVideoData) {
            if (videoPath == null) {
                return false;
            } else {
                return videoPath.equals(((UploadVideoData) o).videoPath);
            }
        } else {
            return false;
        }

    }

    /**
     * Sets the pixel dimensions that toJSONObject reports as width and height.
     */
    public void setSize(int w, int h) {
        width = w;
        height = h;
    }

    @Override
    public JSONObject toJSONObject() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UploadVideoData.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 1626274)) {
            return (JSONObject) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 1626274);
        }
        // Starts from the parent's JSON, which VideoData builds as an empty object.
        JSONObject json = super.toJSONObject();

        try {
            // The three id and URL keys are added only when set, so they are absent rather than
            // null.
            if (videoKey != null) {
                json.put("fileId", videoKey);
            }

            if (videoUrl != null) {
                json.put("keyUrl", videoUrl);
            }

            if (coverUrl != null) {
                json.put("coverUrl", coverUrl);
            }


            // With org.json, putting a null value removes the key, so format and bitRate are left
            // out when they are null.
            json.put("format", format);
            json.put("height", height);
            json.put("width", width);
            json.put("bitRate", bitRate);
            // Converts milliseconds to whole seconds by integer division, e.g. 15999 ms becomes
            // 15.
            json.put("duration", duration / 1000);
            json.put("storageSize", size);

        } catch (JSONException e) {
            // On failure the stack trace is printed and the partly filled object is still
            // returned.
            e.printStackTrace();
        }

        return json;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Object[] os = {parcel, i};
        ChangeQuickRedirect changeQuickRedirect = UploadVideoData.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9222505)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9222505);
            return;
        }
        // Parent fields go first because the Parcel constructor's super(in) consumes them before
        // anything else.
        super.writeToParcel(parcel, i);

        parcel.writeString(desc);
        parcel.writeString(videoUrl);
        parcel.writeString(coverUrl);
        parcel.writeString(format);
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeInt(direction);
        parcel.writeString(bitRate);
        parcel.writeLong(duration);
        parcel.writeLong(size);
        // Encoded as 1/0. The reader treats any nonzero value as true.
        parcel.writeInt(isTemporary ? 1 : 0);
        parcel.writeInt(uploadProgress);
        parcel.writeInt(videoThumbNailLeftMargin);
        parcel.writeDouble(currentVideoStartPos);
        parcel.writeDouble(clipVideoDuration);
        parcel.writeString(originVideoPath);
        parcel.writeInt(videoSelectFrameLeftMargin);
        parcel.writeInt(videoSelectFrameRightMargin);
        parcel.writeDouble(rate);
    }

    public UploadVideoData(Parcel in) {
        // Reads coverPath, videoPath and videoKey first, matching the order of
        // super.writeToParcel.
        super(in);
        Object[] os = {in};
        ChangeQuickRedirect changeQuickRedirect = UploadVideoData.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 8630895)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 8630895);
            return;
        }
        // Every read below must stay in the same order and type as the writes in writeToParcel, or
        // later fields shift and decode wrongly.
        desc = in.readString();
        videoUrl = in.readString();
        coverUrl = in.readString();
        format = in.readString();
        width = in.readInt();
        height = in.readInt();
        direction = in.readInt();
        bitRate = in.readString();
        duration = in.readLong();
        size = in.readLong();
        isTemporary = in.readInt() != 0;
        uploadProgress = in.readInt();
        videoThumbNailLeftMargin=in.readInt();
        currentVideoStartPos=in.readDouble();
        clipVideoDuration=in.readDouble();
        originVideoPath=in.readString();
        videoSelectFrameLeftMargin=in.readInt();
        videoSelectFrameRightMargin=in.readInt();
        rate=in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Stores the value as given. The field comment describes it as 0 to 100.
     */
    public void setUploadProgress(int prg) {
        uploadProgress = prg;
    }

    @Override
    public String toString() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UploadVideoData.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15321042)) {
            return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15321042);
        }
        // Debug text showing the URLs, local file path and dimensions.
        return "videoInfo:videoUrl=" + videoUrl + "coverUrl=" + coverUrl + " filepath=" + videoPath + " (" + width + "*" + height + ")";
    }
}
