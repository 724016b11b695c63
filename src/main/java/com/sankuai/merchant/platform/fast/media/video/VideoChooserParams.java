/*
 * Holds the chooser's settings as a Parcelable that travels inside a Bundle: title, grid span and
 * item size, size and duration bounds, how many videos may be picked, and business-type tags. An
 * instance starts from the no-arg constructor's defaults or from Gson JSON. fromUri then
 * overwrites whichever fields appear in a URI query. writeToParcel and the Parcel constructor must
 * handle the same sixteen fields in the same order, or every field after a mismatch is read
 * wrongly. Most methods first let PatchProxy run a hot patch in their place.
 */
package com.sankuai.merchant.platform.fast.media.video;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Set;

/**
 * Keeps the class and its field names through code shrinking. The Gson parsing in
 * VideoChooserActivity maps JSON keys to these field names, and Android looks up CREATOR by name.
 */
@Keep
public class VideoChooserParams implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3182463796055968022L);
    }

    /**
     * Shown when no name is given, and the fallback when reading the name query value fails.
     */
    public static final String DEFAULT_TITLE = "视频选择";
    public static final long DEFAULT_DURATION = 30000L;
    /**
     * 10485760 * 8 evaluates to 83886080; the L suffix makes the product a long.
     */
    public static final long DEFAULT_SIZE = 10485760 * 8L;
    /**
     * The starting value for both bizType and subBizType.
     */
    public static final String DEFAULT_BIZTYPE = "common";
    public static final String BIZTYPE_DISH = "dish";
    public static final String BIZTYPE_ZHAOPAI = "zhaopai";
    /**
     * handlerId, channel, isNeedPreview and needCallbackLocalData are never touched by fromUri;
     * they come only from the constructor, JSON or a parcel.
     */
    public String handlerId;
    public String title;
    public boolean showProcess;
    public int spanCount;
    public int itemWidth;
    public int itemHeight;
    public long maxSize;
    public long minSize;
    public long maxDuration;
    public long minDuration;
    public int maxSelectCount;
    public boolean isNeedPreview;
    public boolean needCallbackLocalData;
    public String channel;
    public String bizType;
    public String subBizType;

    /**
     * maxSize and maxDuration start at -1 and minSize and minDuration at 0, the same values
     * fromUri falls back to on a bad number. channel is left null.
     */
    public VideoChooserParams() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoChooserParams.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12277528)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12277528);
            return;
        }
        this.bizType = DEFAULT_BIZTYPE;
        this.subBizType = DEFAULT_BIZTYPE;
        this.handlerId = "";
        this.title = DEFAULT_TITLE;
        this.showProcess = false;
        this.spanCount = 4;
        this.itemWidth = 0;
        this.itemHeight = 0;
        this.maxSize = -1;
        this.minSize = 0;
        this.maxDuration = -1;
        this.minDuration = 0;
        this.maxSelectCount = 1;
        this.isNeedPreview = false;
        this.needCallbackLocalData = false;
    }

    /**
     * Overrides fields from the URI query. Each key is applied only when present. A
     * present but unparsable value falls back to a fixed value, which for spanCount is 3, not the
     * constructor's 4.
     */
    public void fromUri(Uri uri) {
        String str;
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect = VideoChooserParams.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3006350)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3006350);
            return;
        }
        // A null URI leaves every field unchanged.
        if (uri != null) {
            Set<String> queryParameterNames = uri.getQueryParameterNames();
            if (queryParameterNames == null) {
                return;
            }
            // Values already set from extras or JSON therefore survive unless the URI names the
            // key.
            if (queryParameterNames.contains("name")) {
                try {
                    this.title = uri.getQueryParameter("name");
                } catch (Exception unused) {
                    this.title = DEFAULT_TITLE;
                }
            }
            if (queryParameterNames.contains("showProcess")) {
                try {
                    // Boolean.parseBoolean does not throw: only "true" in any letter case gives
                    // true, so "showProcess=1" or "yes" yields false.
                    this.showProcess = Boolean.parseBoolean(uri.getQueryParameter("showProcess"));
                } catch (Exception unused2) {
                    this.showProcess = false;
                }
            }
            if (queryParameterNames.contains("spanCount")) {
                try {
                    // Integer.parseInt throws NumberFormatException on text such as "abc", on an
                    // empty value and on numbers beyond int range, and each of these lands in the
                    // catch. Example: "spanCount=2" gives 2, while "spanCount=abc" gives 3.
                    this.spanCount = Integer.parseInt(uri.getQueryParameter("spanCount"));
                } catch (Exception unused3) {
                    this.spanCount = 3;
                }
            }
            if (queryParameterNames.contains("itemWidth")) {
                try {
                    this.itemWidth = Integer.parseInt(uri.getQueryParameter("itemWidth"));
                } catch (Exception unused4) {
                    this.itemWidth = 0;
                }
            }
            if (queryParameterNames.contains("itemHeight")) {
                try {
                    this.itemHeight = Integer.parseInt(uri.getQueryParameter("itemHeight"));
                } catch (Exception unused5) {
                    this.itemHeight = 0;
                }
            }
            if (queryParameterNames.contains("maxSize")) {
                try {
                    // Long.parseLong accepts negatives, so "maxSize=-1" is taken as is, while
                    // "maxSize=10MB" fails and falls back to -1.
                    this.maxSize = Long.parseLong(uri.getQueryParameter("maxSize"));
                } catch (Exception unused6) {
                    this.maxSize = -1L;
                }
            }
            if (queryParameterNames.contains("minSize")) {
                try {
                    this.minSize = Long.parseLong(uri.getQueryParameter("minSize"));
                } catch (Exception unused7) {
                    this.minSize = 0L;
                }
            }
            if (queryParameterNames.contains("maxDuration")) {
                try {
                    this.maxDuration = Long.parseLong(uri.getQueryParameter("maxDuration"));
                } catch (Exception unused8) {
                    this.maxDuration = -1L;
                }
            }
            if (queryParameterNames.contains("minDuration")) {
                try {
                    this.minDuration = Long.parseLong(uri.getQueryParameter("minDuration"));
                } catch (Exception unused9) {
                    this.minDuration = 0L;
                }
            }
            if (queryParameterNames.contains("maxSelectCount")) {
                try {
                    // "maxSelectCount=3" gives 3; a non-number gives 1, the constructor default.
                    this.maxSelectCount = Integer.parseInt(uri.getQueryParameter("maxSelectCount"));
                } catch (Exception unused10) {
                    this.maxSelectCount = 1;
                }
            }
            if (queryParameterNames.contains("maxSelectCount")) {
                try {
                    this.maxSelectCount = Integer.parseInt(uri.getQueryParameter("maxSelectCount"));
                } catch (Exception unused11) {
                    this.maxSelectCount = 1;
                }
            }
            if (queryParameterNames.contains("maxSelectCount")) {
                try {
                    this.maxSelectCount = Integer.parseInt(uri.getQueryParameter("maxSelectCount"));
                } catch (Exception unused12) {
                    this.maxSelectCount = 1;
                }
            }
            if (queryParameterNames.contains("bizType")) {
                try {
                    // String values are taken as given; the catch matters only if reading the
                    // query throws.
                    this.bizType = uri.getQueryParameter("bizType");
                } catch (Exception unused13) {
                    this.bizType = DEFAULT_BIZTYPE;
                }
            }
            if (queryParameterNames.contains("subBizType")) {
                try {
                    // Works like bizType but through a local, so subBizType is assigned once,
                    // after either the read or the fallback.
                    str = uri.getQueryParameter("subBizType");
                } catch (Exception unused14) {
                    str = DEFAULT_BIZTYPE;
                }
                this.subBizType = str;
            }
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Object[] objArr = {parcel, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = VideoChooserParams.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8702937)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8702937);
            return;
        }
        // This order is the read order in the Parcel constructor. Booleans take one byte each (1
        // true, 0 false), and null strings such as a default channel are written as null and come
        // back null.
        parcel.writeString(this.handlerId);
        parcel.writeString(this.title);
        parcel.writeByte(this.showProcess ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.spanCount);
        parcel.writeInt(this.itemWidth);
        parcel.writeInt(this.itemHeight);
        parcel.writeLong(this.maxSize);
        parcel.writeLong(this.minSize);
        parcel.writeLong(this.maxDuration);
        parcel.writeLong(this.minDuration);
        parcel.writeInt(this.maxSelectCount);
        parcel.writeByte(this.isNeedPreview ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.needCallbackLocalData ? (byte) 1 : (byte) 0);
        parcel.writeString(this.channel);
        parcel.writeString(this.bizType);
        parcel.writeString(this.subBizType);
    }

    /**
     * Android finds this field by name to rebuild instances, for example for
     * bundle.getParcelable("videoParams") in VideoChooserActivity.
     */
    public static final Parcelable.Creator<VideoChooserParams> CREATOR = new Parcelable.Creator<VideoChooserParams>() {
        @Override
        public VideoChooserParams createFromParcel(Parcel parcel) {
            return new VideoChooserParams(parcel);
        }

        @Override
        public VideoChooserParams[] newArray(int i) {
            return new VideoChooserParams[i];
        }
    };

    public VideoChooserParams(Parcel parcel) {
        Object[] objArr = {parcel};
        ChangeQuickRedirect changeQuickRedirect = VideoChooserParams.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3673043)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3673043);
            return;
        }
        // These defaults are replaced by the reads at the end, so a null bizType or subBizType in
        // the parcel stays null.
        this.bizType = DEFAULT_BIZTYPE;
        this.subBizType = DEFAULT_BIZTYPE;
        this.handlerId = parcel.readString();
        this.title = parcel.readString();
        // Any nonzero byte reads as true, matching the 1/0 writes.
        this.showProcess = parcel.readByte() != 0;
        this.spanCount = parcel.readInt();
        this.itemWidth = parcel.readInt();
        this.itemHeight = parcel.readInt();
        this.maxSize = parcel.readLong();
        this.minSize = parcel.readLong();
        this.maxDuration = parcel.readLong();
        this.minDuration = parcel.readLong();
        this.maxSelectCount = parcel.readInt();
        this.isNeedPreview = parcel.readByte() != 0;
        this.needCallbackLocalData = parcel.readByte() != 0;
        this.channel = parcel.readString();
        this.bizType = parcel.readString();
        this.subBizType = parcel.readString();
    }
}
