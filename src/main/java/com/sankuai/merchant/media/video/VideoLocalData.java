/*
 * Holds the description of one local video file (id, path, name, duration, size and a spare int)
 * and carries it between Android components inside a Parcel. writeToParcel writes the fields in a
 * fixed order. The Parcel constructor, reached through CREATOR, reads them back in that same
 * order, so the two sides must always change together. Every method first asks
 * PatchProxy.isSupport whether the call is redirected. If it is, the arguments go to
 * PatchProxy.accessDispatch and the normal body is skipped.
 */
package com.sankuai.merchant.media.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoLocalData implements Parcelable {
    /**
     * Read by each PatchProxy.isSupport call in this class. The anonymous creator declares its own
     * field with the same name, which shadows this one inside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public int fileId;

    public String filePath;

    public String fileName;

    public long duration;

    public long size;

    public int reserved;

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel and to
     * allocate typed arrays of them.
     */
    public static final Parcelable.Creator<VideoLocalData> CREATOR;
    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6ad21d9e596094334626d01cf2140f11", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6ad21d9e596094334626d01cf2140f11", new Class[0], Void.TYPE);
            CREATOR = null;
        } else {
            CREATOR = new Parcelable.Creator() {
                 public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public Object createFromParcel(Parcel source) {
                    // Both overrides delegate to the typed helpers below, which keeps the raw
                    // Object signatures of the untyped Creator out of the real work.
                    return fromParcel(source);
                }
                @Override
                public Object[] newArray(int size) {
                    return arrayOf(size);
                }
                public VideoLocalData fromParcel(Parcel parcel) {
                    if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "3244512d42e793d11c1f3eba2f477829", 4611686018427387904L, new Class[]{Parcel.class}, VideoLocalData.class)) {
                        return (VideoLocalData) PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "3244512d42e793d11c1f3eba2f477829", new Class[]{Parcel.class}, VideoLocalData.class);
                    }
                    // Delegates to the Parcel constructor, which consumes the values in the same
                    // order writeToParcel produced them.
                    return new VideoLocalData(parcel);
                }
                public VideoLocalData[] arrayOf(int size) {
                    // Returns an array of nulls of the requested length. A negative size makes
                    // Java throw NegativeArraySizeException.
                    return new VideoLocalData[size];
                }
            };
        }
    }

    @Override
    public int describeContents() {
        // 0 declares no special contents, such as file descriptors, in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "18dbcaa16bc1eda19cef0f5f474f147c", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "18dbcaa16bc1eda19cef0f5f474f147c", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Write order is int, String, String, long, long, and the Parcel constructor reads in
        // exactly this order. Moving or inserting a field on only one side shifts every value
        // after it. Null path or name strings are allowed, since Parcel.writeString accepts null
        // and readString returns it.
        dest.writeInt(this.fileId);
        dest.writeString(this.filePath);
        dest.writeString(this.fileName);
        dest.writeLong(this.duration);
        dest.writeLong(this.size);
    }

    /**
     * Leaves every field at its Java default (0 or null) for the caller to fill in.
     */
    public VideoLocalData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ad2a787a8c96bcff3c7e090f29ed5206", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ad2a787a8c96bcff3c7e090f29ed5206", new Class[0], Void.TYPE);
        }
    }

    public VideoLocalData(Parcel source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "feb45519c83cad19e755d8f5077bfd49", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "feb45519c83cad19e755d8f5077bfd49", new Class[]{Parcel.class}, Void.TYPE);
        } else {
            this.fileId = source.readInt();
            this.filePath = source.readString();
            this.fileName = source.readString();
            this.duration = source.readLong();
            this.size = source.readLong();
        }
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "24e2cd55bb359018aaa00d7222be5545", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "24e2cd55bb359018aaa00d7222be5545", new Class[0], String.class);
        } else {
            // Path and name are wrapped in single quotes. For example, fileId 3, path /a.mp4, name
            // a.mp4, duration 1500 and size 2048 give VideoLocalData{fileId=3, filePath='/a.mp4',
            // fileName='a.mp4', duration=1500, size=2048}.
            return "VideoLocalData{fileId=" + this.fileId + ", filePath='" + this.filePath + '\'' + ", fileName='" + this.fileName + '\'' + ", duration=" + this.duration + ", size=" + this.size + '}';
        }
    }
}
