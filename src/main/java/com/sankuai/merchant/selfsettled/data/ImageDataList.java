/*
 * Wraps a list of SettleUploadImageData so it can travel through a Parcel as one object.
 * writeToParcel writes the list with writeTypedList. The Parcel constructor, reached through
 * CREATOR, rebuilds it with createTypedArrayList using the element type's own CREATOR. Each path
 * is skipped when PatchProxy reports a patch for it.
 */
package com.sankuai.merchant.selfsettled.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class ImageDataList implements Parcelable {

    public static final Parcelable.Creator<ImageDataList> CREATOR;

    public static ChangeQuickRedirect changeQuickRedirect;
    public List<SettleUploadImageData> images;

    static {
        a.c(4617104473583619063L);
        CREATOR = new Parcelable.Creator<ImageDataList>() {
            @Override
            public ImageDataList createFromParcel(Parcel parcel) {
                return new ImageDataList(parcel);
            }

            @Override
            public ImageDataList[] newArray(int size) {
                return new ImageDataList[size];
            }
        };
    }

    public ImageDataList(Parcel parcel) {
        Object[] args = {parcel};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4592421)) {
            PatchProxy.accessDispatch(args, this, redirect, 4592421);
        } else {
            // A null list written by writeTypedList comes back here as null, not as an empty list,
            // so readers of images must check for null.
            this.images = parcel.createTypedArrayList(SettleUploadImageData.CREATOR);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Object[] args = {parcel, new Integer(flags)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15230195)) {
            PatchProxy.accessDispatch(args, this, redirect, 15230195);
        } else {
            parcel.writeTypedList(this.images);
        }
    }

    /**
     * Leaves images null until the field is set directly.
     */
    public ImageDataList() {
    }
}
