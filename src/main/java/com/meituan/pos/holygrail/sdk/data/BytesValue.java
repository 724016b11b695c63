/*
 * Carries one byte array across Binder as a Parcelable. writeToParcel writes the array with
 * writeByteArray, and the Parcel constructor reads it back with createByteArray; CREATOR uses that
 * constructor. The write side and the read side must stay in matching format. A null array
 * round-trips as null.
 */
package com.meituan.pos.holygrail.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BytesValue implements Parcelable {

	public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and may be null, either from the no-argument constructor or from a parcel that held a
     * null array.
     */
    public byte[] bytes;

    static {
        a.c(-5483178999063607654L);
    }

    public BytesValue() {
    }

    public BytesValue(Parcel in) {
	    if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 15063085)) {
		    PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 15063085);
		    return;
	    }
        this.readFromParcel(in);
    }

    /**
     * Replaces bytes with a fresh array read from the parcel's current position, and is also the
     * whole body of the Parcel constructor.
     */
    public void readFromParcel(Parcel parcel) {
	    if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, 15218581)) {
		    PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, 15218581);
		    return;
	    }
        bytes = parcel.createByteArray();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
	    if (PatchProxy.isSupport(new Object[]{parcel, Integer.valueOf(i)}, this, changeQuickRedirect, 7949204)) {
		    PatchProxy.accessDispatch(new Object[]{parcel, Integer.valueOf(i)}, this, changeQuickRedirect, 7949204);
		    return;
	    }
        parcel.writeByteArray(bytes);
    }

    /**
     * Required by Parcelable for unparcelling; newArray returns an array whose slots are all null.
     */
    public static final Creator<BytesValue> CREATOR = new Creator<BytesValue>() {
        @Override
        public BytesValue createFromParcel(Parcel parcel) {
            return new BytesValue(parcel);
        }

        @Override
        public BytesValue[] newArray(int i) {
            return new BytesValue[i];
        }
    };
}
