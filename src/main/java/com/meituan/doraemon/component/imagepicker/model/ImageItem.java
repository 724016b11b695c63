/*
 * Parcelable record of one picked image that holds a uri, a finalUri and an int size, all set
 * through plain setters. writeToParcel and the Parcel constructor must keep the same field order
 * (uri, then finalUri, then size), or values shift when an item crosses an Intent or Bundle.
 * CREATOR rebuilds items through that Parcel constructor.
 */
package com.meituan.doraemon.component.imagepicker.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageItem implements Parcelable {
    /**
     * Android's unmarshalling looks this static CREATOR up by name; createFromParcel defers to the
     * Parcel constructor, so both must stay in step.
     */
    public static final Parcelable.Creator<ImageItem> CREATOR = new Parcelable.Creator<ImageItem>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ImageItem createFromParcel(Parcel parcel) {
            Object[] args = {parcel};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "3f4dfea64ce1c47f8f6254ef85654762", 4611686018427387904L)) {
                return (ImageItem) PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "3f4dfea64ce1c47f8f6254ef85654762");
            }
            return new ImageItem(parcel);
        }

        // Returns an array of nulls of the requested size, as the Parcelable contract expects.
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;
    private Uri finalUri;
    /**
     * Stays 0 until setSize is called; toString prints it with a B suffix.
     */
    private int size;
    private Uri uri;

    /**
     * 0 declares that the marshalled form carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The no-arg constructor leaves uri and finalUri null and size 0.
     */
    public ImageItem() {
    }

    public ImageItem(Uri uri) {
        Object[] args = {uri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "99bc370ab085071b7919b1a67a8c3202", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "99bc370ab085071b7919b1a67a8c3202");
            return;
        }
        this.uri = uri;
    }

    public ImageItem(Parcel parcel) {
        Object[] args = {parcel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "344c92bfbd141134196fdac738362bfe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "344c92bfbd141134196fdac738362bfe");
            return;
        }
        // Both Uris are read with the Uri class loader; a null written by writeParcelable reads
        // back as null, so either field can be null after a round trip.
        this.uri = (Uri) parcel.readParcelable(Uri.class.getClassLoader());
        this.finalUri = (Uri) parcel.readParcelable(Uri.class.getClassLoader());
        this.size = parcel.readInt();
    }

    public Uri getUri() {
        return this.uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Uri getFinalUri() {
        return this.finalUri;
    }

    public void setFinalUri(Uri finalUri) {
        this.finalUri = finalUri;
    }

    public int getSize() {
        return this.size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "60656455761a018a7a1819f01576092f", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "60656455761a018a7a1819f01576092f");
        }
        StringBuilder sb = new StringBuilder();
        // Example: with uri u, finalUri null and size 1024, the result is ImageItem{uri=u,
        // finalUri=null, size=1024B}.
        sb.append("ImageItem{uri=");
        sb.append(this.uri);
        sb.append(", finalUri=");
        sb.append(this.finalUri);
        sb.append(", size=");
        sb.append(this.size);
        sb.append("B}");
        return sb.toString();
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Object[] args = {parcel, new Integer(flags)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "ed717dc132bc142cde7febb8c8b4642e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "ed717dc132bc142cde7febb8c8b4642e");
            return;
        }
        // The write order must match the reads in the Parcel constructor; flags are passed through
        // unchanged to each Uri.
        parcel.writeParcelable(this.uri, flags);
        parcel.writeParcelable(this.finalUri, flags);
        parcel.writeInt(this.size);
    }
}
