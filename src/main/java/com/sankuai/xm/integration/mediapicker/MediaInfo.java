/*
 * Holds one picked media item (a Uri, a kind flag and whether the original file should be used)
 * and carries it between Android components as a Parcelable. writeToParcel writes the Uri, the
 * type and then the flag as a byte. The Parcel constructor, reached through CREATOR, reads them
 * back in that same order, so both sides must change together. Each constructor and parcel method
 * first asks PatchProxy whether the static changeQuickRedirect takes the call, and if so hands it
 * off instead of running its own body.
 */
package com.sankuai.xm.integration.mediapicker;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MediaInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    /**
     * Not checked against TYPE_IMAGE or TYPE_VIDEO, since setType and the constructor store any
     * int.
     */
    private int mType;
    private Uri mUri;
    private boolean mUseOriginal;

    public static final Parcelable.Creator<MediaInfo> CREATOR = new Parcelable.Creator<MediaInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public MediaInfo createFromParcel(Parcel parcel) {
            Object[] args = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // When no redirect takes the call, a new instance is rebuilt from the parcel.
            return PatchProxy.isSupport(args, this, redirect, false, "fcee211751c45179ad5e9ef7a14f0cd1", 4611686018427387904L) ? (MediaInfo) PatchProxy.accessDispatch(args, this, redirect, false, "fcee211751c45179ad5e9ef7a14f0cd1") : new MediaInfo(parcel);
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };

    public int describeContents() {
        // Zero declares that the flattened form holds no special objects such as file descriptors.
        return 0;
    }

    public MediaInfo(Uri uri, int type) {
        Object[] args = {uri, new Integer(type)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "7460d497d7dd33cfbb820b55c258c67f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "7460d497d7dd33cfbb820b55c258c67f");
        } else {
            // New items start out not using the original.
            this.mUseOriginal = false;
            this.mUri = uri;
            this.mType = type;
        }
    }

    public MediaInfo(Parcel parcel) {
        // Set before the redirect check so the field is false even when the call is handed off and
        // returns early.
        this.mUseOriginal = false;
        Object[] args = {parcel};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b429f8aff4551616603f4dfadee63b2a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "b429f8aff4551616603f4dfadee63b2a");
            return;
        }
        // A null Uri that was written comes back as null.
        this.mUri = (Uri) parcel.readParcelable(Uri.class.getClassLoader());
        this.mType = parcel.readInt();
        // Any nonzero byte reads as true, though the writer only emits 1 or 0.
        this.mUseOriginal = parcel.readByte() != 0;
    }

    public Uri getUri() {
        return this.mUri;
    }

    public void setUri(Uri uri) {
        this.mUri = uri;
    }

    public int getType() {
        return this.mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public boolean isUseOriginal() {
        return this.mUseOriginal;
    }

    public void setUseOriginal(boolean useOriginal) {
        this.mUseOriginal = useOriginal;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Object[] args = {parcel, new Integer(flags)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "49028f80d3024c415a457affadd65836", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "49028f80d3024c415a457affadd65836");
            return;
        }
        // Flags are passed through to the Uri's own writeToParcel.
        parcel.writeParcelable(this.mUri, flags);
        parcel.writeInt(this.mType);
        parcel.writeByte(this.mUseOriginal ? (byte) 1 : (byte) 0);
    }
}
