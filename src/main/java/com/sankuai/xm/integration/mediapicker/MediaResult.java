/*
 * Carries one picked media item across a Parcel: its Uri, its kind and whether the original file
 * is wanted. writeToParcel writes the Uri, then the type int, then a flag byte. The Parcel
 * constructor reads them back in that same order, so a change to one side must be made on the
 * other too. CREATOR rebuilds items through that constructor.
 */
package com.sankuai.xm.integration.mediapicker;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MediaResult implements Parcelable {
    public static final int TYPE_IMAGE = 0x01;
    public static final int TYPE_VIDEO = 0x02;
    public static ChangeQuickRedirect changeQuickRedirect;

    public int mType;
    public Uri mUri;
    /**
     * Defaults to false; the Uri-and-type constructor does not set it, so callers use
     * setUseOriginal.
     */
    public boolean mUseOriginal = false;

    static {
        a.c(-2553665543324284288L);
    }

    public MediaResult(Uri uri, int type) {
        Object[] os = {uri, new Integer(type)};
        ChangeQuickRedirect changeQuickRedirect = MediaResult.changeQuickRedirect;
        // If the patch proxy takes the call, mUri and mType keep their default null and 0.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 8336139)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 8336139);
            return;
        }
        mUri = uri;
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public Uri getUri() {
        return mUri;
    }

    public void setUri(Uri uri) {
        mUri = uri;
    }

    public boolean isUseOriginal() {
        return mUseOriginal;
    }

    public void setUseOriginal(boolean useOriginal) {
        mUseOriginal = useOriginal;
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] os = {dest, new Integer(flags)};
        ChangeQuickRedirect changeQuickRedirect = MediaResult.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 8324624)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 8324624);
            return;
        }
        dest.writeParcelable(mUri, flags);
        dest.writeInt(mType);
        // A Parcel has no boolean write here, so the flag travels as byte 1 or 0.
        dest.writeByte(mUseOriginal ? (byte) 1 : 0);
    }

    public MediaResult(Parcel in) {
        Object[] os = {in};
        ChangeQuickRedirect changeQuickRedirect = MediaResult.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7113108)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7113108);
            return;
        }
        // Uri's class loader lets the Uri be rebuilt from the parcel. The reads must follow the
        // write order in writeToParcel.
        mUri = in.readParcelable(Uri.class.getClassLoader());
        mType = in.readInt();
        // Any nonzero byte reads back as true, which matches the 1 written for true.
        mUseOriginal = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MediaResult> CREATOR = new Parcelable.Creator<MediaResult>() {
        @Override
        public MediaResult createFromParcel(Parcel source) {
            return new MediaResult(source);
        }

        @Override
        public MediaResult[] newArray(int size) {
            // The returned array holds only nulls, for the Parcel framework to fill.
            return new MediaResult[size];
        }
    };
}
