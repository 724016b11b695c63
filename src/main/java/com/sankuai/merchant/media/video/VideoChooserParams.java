/*
 * Carries the options of a video-picking screen between components as a Parcelable. The
 * no-argument constructor fills in defaults, and fromUri overrides fields from a URI's query
 * parameters. writeToParcel and the Parcel constructor copy all sixteen fields through a Parcel in
 * one fixed order. The activity reads this object from the videoParams bundle entry and writes it
 * back there. Most bodies first ask PatchProxy whether a replacement is registered in
 * changeQuickRedirect and run that instead.
 */
package com.sankuai.merchant.media.video;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Set;

@Keep
public class VideoChooserParams implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The defaults set in this class do not use DEFAULT_DURATION or DEFAULT_SIZE; maxDuration and
     * maxSize start at -1.
     */
    public static final long DEFAULT_DURATION = 30000L;
    public static final long DEFAULT_SIZE = 83886080L;
    public static final String DEFAULT_TITLE = "视频选择";
    public static final String BIZTYPE_DISH = "dish";
    public static final String BIZTYPE_ZHAOPAI = "zhaopai";
    /**
     * The same literal is used as the default and fallback for both bizType and subBizType.
     */
    public static final String DEFAULT_BIZTYPE = "common";
    public String handlerId;
    public String title;
    public boolean showProcess;
    public int spanCount;
    public int itemWidth;
    public int itemHeight;
    /**
     * maxSize and maxDuration default to -1 and fall back to -1 on unparsable URI input. minSize
     * and minDuration default to 0 and fall back to 0.
     */
    public long maxSize;
    public long minSize;
    public long maxDuration;
    public long minDuration;
    public int maxSelectCount;
    public boolean isNeedPreview;
    public boolean needCallbackLocalData;
    /**
     * Neither the no-argument constructor nor fromUri sets this field, so it is null unless
     * assigned directly or read from a Parcel.
     */
    public String channel;
    public String bizType;
    public String subBizType;
    /**
     * Android's Parcelable contract needs this public static CREATOR. createFromParcel goes
     * through parseParcel to the Parcel constructor, and newArray goes through createArray to a
     * plain array of the given size.
     */
    public static final Parcelable.Creator<VideoChooserParams> CREATOR = new Parcelable.Creator<VideoChooserParams>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public VideoChooserParams parseParcel(Parcel source) {
            return PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "517e6eda8a28bf86ab628a42393f4a8a", 4611686018427387904L, new Class[]{Parcel.class}, VideoChooserParams.class) ? (VideoChooserParams)PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "517e6eda8a28bf86ab628a42393f4a8a", new Class[]{Parcel.class}, VideoChooserParams.class) : new VideoChooserParams(source);
        }

        public VideoChooserParams[] createArray(int size) {
            return new VideoChooserParams[size];
        }

        @Override
        public VideoChooserParams createFromParcel(Parcel source) {
            return this.parseParcel(source);
        }

        @Override
        public VideoChooserParams[] newArray(int size) {
            return this.createArray(size);
        }
    };

    /**
     * Defaults: a span count of 4, one selectable item, no size or duration cap (-1), zero
     * minimums, zero item dimensions, an empty handlerId, and the default title and biz types.
     */
    public VideoChooserParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6c9ce8670564a3e72ac118b3dc0d0693", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6c9ce8670564a3e72ac118b3dc0d0693", new Class[0], Void.TYPE);
        } else {
            this.bizType = "common";
            this.subBizType = "common";
            this.handlerId = "";
            this.title = "视频选择";
            this.showProcess = false;
            this.spanCount = 4;
            this.itemWidth = 0;
            this.itemHeight = 0;
            this.maxSize = -1L;
            this.minSize = 0L;
            this.maxDuration = -1L;
            this.minDuration = 0L;
            this.maxSelectCount = 1;
            this.isNeedPreview = false;
            this.needCallbackLocalData = false;
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field in only one of the two methods shifts every later read. The two common assignments
     * are overwritten by the last two reads.
     */
    public VideoChooserParams(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "8cfa7511131b8c2c363cf0c13ba2e414", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "8cfa7511131b8c2c363cf0c13ba2e414", new Class[]{Parcel.class}, Void.TYPE);
        } else {
            this.bizType = "common";
            this.subBizType = "common";
            this.handlerId = in.readString();
            this.title = in.readString();
            // Booleans travel as one byte, 1 or 0, and any non-zero byte reads back as true.
            this.showProcess = in.readByte() != 0;
            this.spanCount = in.readInt();
            this.itemWidth = in.readInt();
            this.itemHeight = in.readInt();
            this.maxSize = in.readLong();
            this.minSize = in.readLong();
            this.maxDuration = in.readLong();
            this.minDuration = in.readLong();
            this.maxSelectCount = in.readInt();
            this.isNeedPreview = in.readByte() != 0;
            this.needCallbackLocalData = in.readByte() != 0;
            this.channel = in.readString();
            this.bizType = in.readString();
            this.subBizType = in.readString();
        }
    }

    /**
     * Applies each recognised query parameter that is present. Absent keys leave the current value
     * untouched, and a value that fails to parse resets only that field to a fallback. Example:
     * ?spanCount=abc&maxSize=1024 leaves spanCount at 3 after the NumberFormatException and sets
     * maxSize to 1024.
     */
    public void fromUri(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "296e27bb110ce3f916b8b81d382d10b6", 4611686018427387904L, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "296e27bb110ce3f916b8b81d382d10b6", new Class[]{Uri.class}, Void.TYPE);
        } else if (uri != null) {
            Set<String> param = uri.getQueryParameterNames();
            if (param != null) {
                if (param.contains("name")) {
                    try {
                        this.title = uri.getQueryParameter("name");
                    } catch (Exception e) {
                        this.title = "视频选择";
                    }
                }

                if (param.contains("showProcess")) {
                    try {
                        // Boolean.parseBoolean never throws: only true, in any letter case, gives
                        // true, so values such as yes or 1 give false.
                        this.showProcess = Boolean.parseBoolean(uri.getQueryParameter("showProcess"));
                    } catch (Exception e) {
                        this.showProcess = false;
                    }
                }

                if (param.contains("spanCount")) {
                    try {
                        this.spanCount = Integer.parseInt(uri.getQueryParameter("spanCount"));
                    } catch (Exception e) {
                        // The fallback here is 3, while the constructor default is 4.
                        this.spanCount = 3;
                    }
                }

                if (param.contains("itemWidth")) {
                    try {
                        this.itemWidth = Integer.parseInt(uri.getQueryParameter("itemWidth"));
                    } catch (Exception e) {
                        this.itemWidth = 0;
                    }
                }

                if (param.contains("itemHeight")) {
                    try {
                        this.itemHeight = Integer.parseInt(uri.getQueryParameter("itemHeight"));
                    } catch (Exception e) {
                        this.itemHeight = 0;
                    }
                }

                if (param.contains("maxSize")) {
                    try {
                        // Non-numeric or out-of-range text throws NumberFormatException, which is
                        // caught below; a value such as -1 is kept as given.
                        this.maxSize = Long.parseLong(uri.getQueryParameter("maxSize"));
                    } catch (Exception e) {
                        this.maxSize = -1L;
                    }
                }

                if (param.contains("minSize")) {
                    try {
                        this.minSize = Long.parseLong(uri.getQueryParameter("minSize"));
                    } catch (Exception e) {
                        this.minSize = 0L;
                    }
                }

                if (param.contains("maxDuration")) {
                    try {
                        this.maxDuration = Long.parseLong(uri.getQueryParameter("maxDuration"));
                    } catch (Exception e) {
                        this.maxDuration = -1L;
                    }
                }

                if (param.contains("minDuration")) {
                    try {
                        this.minDuration = Long.parseLong(uri.getQueryParameter("minDuration"));
                    } catch (Exception e) {
                        this.minDuration = 0L;
                    }
                }

                if (param.contains("maxSelectCount")) {
                    try {
                        this.maxSelectCount = Integer.parseInt(uri.getQueryParameter("maxSelectCount"));
                    } catch (Exception e) {
                        this.maxSelectCount = 1;
                    }
                }

                if (param.contains("maxSelectCount")) {
                    try {
                        this.maxSelectCount = Integer.parseInt(uri.getQueryParameter("maxSelectCount"));
                    } catch (Exception e) {
                        this.maxSelectCount = 1;
                    }
                }

                if (param.contains("maxSelectCount")) {
                    try {
                        this.maxSelectCount = Integer.parseInt(uri.getQueryParameter("maxSelectCount"));
                    } catch (Exception e) {
                        this.maxSelectCount = 1;
                    }
                }

                if (param.contains("bizType")) {
                    try {
                        // getQueryParameter returns the decoded value. An empty value such as
                        // bizType= gives an empty string, not the common fallback.
                        this.bizType = uri.getQueryParameter("bizType");
                    } catch (Exception e) {
                        this.bizType = "common";
                    }
                }

                if (param.contains("subBizType")) {
                    try {
                        this.subBizType = uri.getQueryParameter("subBizType");
                    } catch (Exception e) {
                        this.subBizType = "common";
                    }
                }

            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here defines the layout that the Parcel constructor reads back; flags
        // are not consulted.
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, false, "c9bc38c3ccb5cd114ebd48fb14e2707a", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, false, "c9bc38c3ccb5cd114ebd48fb14e2707a", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
        } else {
            dest.writeString(this.handlerId);
            dest.writeString(this.title);
            dest.writeByte((byte)(this.showProcess ? 1 : 0));
            dest.writeInt(this.spanCount);
            dest.writeInt(this.itemWidth);
            dest.writeInt(this.itemHeight);
            dest.writeLong(this.maxSize);
            dest.writeLong(this.minSize);
            dest.writeLong(this.maxDuration);
            dest.writeLong(this.minDuration);
            dest.writeInt(this.maxSelectCount);
            dest.writeByte((byte)(this.isNeedPreview ? 1 : 0));
            dest.writeByte((byte)(this.needCallbackLocalData ? 1 : 0));
            // Null strings are written as null and come back as null from readString, which
            // matters for channel.
            dest.writeString(this.channel);
            dest.writeString(this.bizType);
            dest.writeString(this.subBizType);
        }
    }
}
