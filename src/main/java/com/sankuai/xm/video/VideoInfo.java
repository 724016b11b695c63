/*
 * Describes a local video file (path, cover image path, duration, size, width, height, bit rate
 * and frame rate) and implements Parcelable so it can be passed between Android components.
 * writeToParcel and the private Parcel constructor must handle the same eight fields in the same
 * order and with the same types. CREATOR is the entry Android uses to rebuild an instance through
 * that constructor. Some constructors and setters first offer the call to the PatchProxy redirect
 * and skip their own body when it handles it.
 */
package com.sankuai.xm.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 视频信息类
 */
public class VideoInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-7446020131373936708L);
    }
    /**
     * 视频本地路径
     */
    public String mVideoPath;

    /**
     * 视频封面本地路径
     */
    public String mScreenshotPath;

    /**
     * 视频长度
     */
    public long mDuration;

    /**
     * 视频大小
     */
    public long mSize;

    /**
     * 视频宽度
     */
    public int mWidth;

    /**
     * 视频高度
     */
    public int mHeight;

    /**
     * 视频bitRate
     */
    public long mBitRate;

    /**
     * 视频帧率
     */
    public long mFrameRate;

    /**
     * Android looks up this public static field by name when unmarshalling. Renaming or removing
     * it stops a VideoInfo from being read back out of a Parcel.
     */
    public static final Parcelable.Creator<VideoInfo> CREATOR = new Parcelable.Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            return new VideoInfo(in);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            // Returns an array of nulls of the requested length, as Parcelable.Creator expects.
            return new VideoInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 tells Android the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, 10530821)) {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, 10530821);
            return;
        }
        // The write order is two strings, two longs, two ints, then two longs. The Parcel
        // constructor reads back in exactly this order, so a new field must be added at the same
        // position in both places.
        dest.writeString(this.mVideoPath);
        dest.writeString(this.mScreenshotPath);
        dest.writeLong(this.mDuration);
        dest.writeLong(this.mSize);
        dest.writeInt(this.mWidth);
        dest.writeInt(this.mHeight);
        dest.writeLong(this.mBitRate);
        dest.writeLong(this.mFrameRate);
    }

    /**
     * Leaves both paths null and every number 0. Values are filled in later through the setters.
     */
    public VideoInfo() {
    }

    public VideoInfo(String videoPath, String screenshotPath, long duration, long size, int width, int height, long bitRate, long frameRate) {
        // The int and long arguments are boxed into the array for PatchProxy. If the redirect
        // handles the call, none of the fields are assigned.
        if (PatchProxy.isSupport(new Object[]{videoPath, screenshotPath, new Long(duration), new Long(size), new Integer(width), new Integer(height), new Long(bitRate), new Long(frameRate)}, this, changeQuickRedirect, 12637809)) {
            PatchProxy.accessDispatch(new Object[]{videoPath, screenshotPath, new Long(duration), new Long(size), new Integer(width), new Integer(height), new Long(bitRate), new Long(frameRate)}, this, changeQuickRedirect, 12637809);
            return;
        }
        this.mVideoPath = videoPath;
        this.mScreenshotPath = screenshotPath;
        this.mDuration = duration;
        this.mSize = size;
        this.mWidth = width;
        this.mHeight = height;
        this.mBitRate = bitRate;
        this.mFrameRate = frameRate;
    }

    /**
     * Private, so instances are rebuilt from a Parcel only through CREATOR.
     */
    private VideoInfo(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 9184973)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 9184973);
            return;
        }
        // A Parcel stores no field names, only positions. Reading in any order other than
        // writeToParcel's would, for example, load the screenshot path into mVideoPath, or read an
        // int slot as part of a long.
        this.mVideoPath = in.readString();
        this.mScreenshotPath = in.readString();
        this.mDuration = in.readLong();
        this.mSize = in.readLong();
        this.mWidth = in.readInt();
        this.mHeight = in.readInt();
        this.mBitRate = in.readLong();
        this.mFrameRate = in.readLong();
    }

    /**
     * get method
     *
     * @return
     */
    public long getBitRate() {
        return mBitRate;
    }

    /**
     * get method
     *
     * @return
     */
    public long getDuration() {
        return mDuration;
    }

    /**
     * get method
     *
     * @return
     */
    public long getFrameRate() {
        return mFrameRate;
    }

    /**
     * get method
     *
     * @return
     */
    public int getHeight() {
        return mHeight;
    }

    /**
     * get method
     *
     * @return
     */
    public String getScreenshotPath() {
        return mScreenshotPath;
    }

    /**
     * get method
     *
     * @return
     */
    public long getSize() {
        return mSize;
    }

    /**
     * get method
     *
     * @return
     */
    public String getVideoPath() {
        return mVideoPath;
    }

    /**
     * get method
     *
     * @return
     */
    public int getWidth() {
        return mWidth;
    }

    /**
     * set method
     *
     * @param bitRate
     */
    public void setBitRate(long bitRate) {
        // Only the long setters (bit rate, duration, frame rate, size) go through PatchProxy. The
        // int and String setters assign directly.
        if (PatchProxy.isSupport(new Object[]{new Long(bitRate)}, this, changeQuickRedirect, 10544067)) {
            PatchProxy.accessDispatch(new Object[]{new Long(bitRate)}, this, changeQuickRedirect, 10544067);
            return;
        }
        this.mBitRate = bitRate;
    }

    /**
     * set method
     *
     * @param duration
     */
    public void setDuration(long duration) {
        if (PatchProxy.isSupport(new Object[]{new Long(duration)}, this, changeQuickRedirect, 4564053)) {
            PatchProxy.accessDispatch(new Object[]{new Long(duration)}, this, changeQuickRedirect, 4564053);
            return;
        }
        this.mDuration = duration;
    }

    /**
     * set method
     *
     * @param frameRate
     */
    public void setFrameRate(long frameRate) {
        if (PatchProxy.isSupport(new Object[]{new Long(frameRate)}, this, changeQuickRedirect, 11687492)) {
            PatchProxy.accessDispatch(new Object[]{new Long(frameRate)}, this, changeQuickRedirect, 11687492);
            return;
        }
        this.mFrameRate = frameRate;
    }

    /**
     * set method
     *
     * @param height
     */
    public void setHeight(int height) {
        // No range check is made, so zero or negative heights are stored and written to the Parcel
        // as given.
        this.mHeight = height;
    }

    /**
     * set method
     *
     * @param screenshotPath
     */
    public void setScreenshotPath(String screenshotPath) {
        this.mScreenshotPath = screenshotPath;
    }

    /**
     * set method
     *
     * @param size
     */
    public void setSize(long size) {
        if (PatchProxy.isSupport(new Object[]{new Long(size)}, this, changeQuickRedirect, 12389414)) {
            PatchProxy.accessDispatch(new Object[]{new Long(size)}, this, changeQuickRedirect, 12389414);
            return;
        }
        this.mSize = size;
    }

    /**
     * set method
     *
     * @param videoPath
     */
    public void setVideoPath(String videoPath) {
        this.mVideoPath = videoPath;
    }

    /**
     * set method
     *
     * @param width
     */
    public void setWidth(int width) {
        // As with setHeight, the value is stored without a redirect check or any validation.
        this.mWidth = width;
    }
}
