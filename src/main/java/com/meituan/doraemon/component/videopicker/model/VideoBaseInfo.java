/*
 * Carries the basic facts of one picked video, a file path plus four integers, so Android can pass
 * it between components as a Parcelable. writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor reads them back in that same order. CREATOR calls that constructor when a
 * parcel is unpacked.
 */
package com.meituan.doraemon.component.videopicker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoBaseInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String tempFilePath;
    public int duration;
    public int size;
    public int width;
    public int height;

    /**
     * Android uses this object to rebuild instances from a parcel: createFromParcel builds a
     * VideoBaseInfo through the Parcel constructor, and newArray only allocates an empty array of
     * the given length.
     */
    public static final Creator<VideoBaseInfo> CREATOR = new Creator<VideoBaseInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public VideoBaseInfo createFromParcel(Parcel src) {
            Object[] objArr = {src};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            // When PatchProxy.isSupport reports a registered replacement, the call goes through
            // PatchProxy.accessDispatch and its result is returned instead of running the body
            // below; most methods in these files open with this same guard.
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "37f8191119c38d6d064c5f59eb9ffac9", 4611686018427387904L)) {
                return (VideoBaseInfo) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "37f8191119c38d6d064c5f59eb9ffac9");
            }
            return new VideoBaseInfo(src);
        }

        @Override
        public VideoBaseInfo[] newArray(int size) {
            return new VideoBaseInfo[size];
        }
    };

    public VideoBaseInfo(Parcel in) {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d7eac35dfd011a559c213ec61010acdd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d7eac35dfd011a559c213ec61010acdd");
            return;
        }
        // Reads must follow the exact order of writeToParcel (string, then duration, size, width,
        // height); reordering either side shifts every later value into the wrong field.
        tempFilePath = in.readString();
        duration = in.readInt();
        size = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    public VideoBaseInfo() {
    }

    @Override
    public int describeContents() {
        // Nothing written here is a file descriptor, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Object[] objArr = {parcel, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9b0a2f08f259e81b08b05fdd03287fd9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9b0a2f08f259e81b08b05fdd03287fd9");
            return;
        }
        // tempFilePath may be null; Parcel stores a null string as a marker that readString turns
        // back into null.
        parcel.writeString(tempFilePath);
        parcel.writeInt(duration);
        parcel.writeInt(size);
        parcel.writeInt(width);
        parcel.writeInt(height);
    }
}
