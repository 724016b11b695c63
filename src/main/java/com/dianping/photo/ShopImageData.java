/*
 * Holds one shop photo's URLs, local path, width, text fields, type, status, position and crop
 * bounds, and carries them across Android Parcels. writeToParcel flattens the fields in a fixed
 * order, and CREATOR rebuilds an object through the private Parcel constructor, which reads them
 * back in that same order. A Parcel stores no field names, so the two sequences must stay aligned.
 * The constructors, createFromParcel and writeToParcel first ask PatchProxy whether a redirect
 * applies; if it does, they hand the call to accessDispatch and skip their own body.
 */
package com.dianping.photo;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.model.SingleClassLoader;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShopImageData implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.a("a0ef89d82cbe9776b9b1af3612fdbc9c");
    }

    private static final SingleClassLoader bitmapLoader = new SingleClassLoader(Bitmap.class);


    public static final Parcelable.Creator<ShopImageData> CREATOR = new Creator<ShopImageData>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ShopImageData createFromParcel(Parcel source) {
            Object[] objArr = {source};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // When isSupport is true, the object comes from accessDispatch and the Parcel
            // constructor below is not called.
            if (PatchProxy.isSupport(objArr, this, redirect, false, "7a1d83ac6ce9b2b1616c5833f8b5b5ad", 4611686018427387904L)) {
                return (ShopImageData) PatchProxy.accessDispatch(objArr, this, redirect, false, "7a1d83ac6ce9b2b1616c5833f8b5b5ad");
            }
            return new ShopImageData(source);
        }

        @Override
        public ShopImageData[] newArray(int size) {
            // Returns an array of the given size with every slot null, which Parcel uses when
            // reading typed arrays of this class.
            return new ShopImageData[size];
        }
    };
    public String picUrl;

    public String thumbUrl;

    public String localPath;
    public int width;


    public String description;

    public String shopName;

    public String tag;

    public int imageType;

    public int status;

    public int index;
    /**
     * Crop bounds start at 0 unless assigned, and are written last, after index.
     */
    public int cropLeft = 0;
    public int cropTop = 0;
    public int cropRight = 0;
    public int cropBottom = 0;

    /**
     * Leaves every String null and every int at its default, so callers fill the public fields by
     * assignment afterwards.
     */
    public ShopImageData() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ShopImageData.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "99f4e2d05f67a1360259d25efee7d211", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "99f4e2d05f67a1360259d25efee7d211");
            return;
        }
    }

    private ShopImageData(Parcel source) {
        Object[] objArr = {source};
        ChangeQuickRedirect changeQuickRedirect = ShopImageData.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8d8a3abd27d8811bd4bf4aa2267b2da5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8d8a3abd27d8811bd4bf4aa2267b2da5");
            return;
        }
        // Reads mirror writeToParcel one for one: width is the fourth value, read with readInt
        // after three readString calls. Reordering, adding or dropping a read here without the
        // same change there shifts every later field.
        picUrl = source.readString();
        thumbUrl = source.readString();
        localPath = source.readString();
        width = source.readInt();
        description = source.readString();
        shopName = source.readString();
        tag = source.readString();
        imageType = source.readInt();
        status = source.readInt();
        index = source.readInt();
        cropLeft = source.readInt();
        cropTop = source.readInt();
        cropRight = source.readInt();
        cropBottom = source.readInt();
    }

    @Override
    public int describeContents() {
        // Returning 0 reports no special objects, such as file descriptors, in the flattened data.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] objArr = {dest, new Integer(flags)};
        ChangeQuickRedirect changeQuickRedirect = ShopImageData.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1972feed43aea40d56f74e54f0af1f17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1972feed43aea40d56f74e54f0af1f17");
            return;
        }
        // A null String written here comes back as null from readString.
        dest.writeString(picUrl);
        dest.writeString(thumbUrl);
        dest.writeString(localPath);
        dest.writeInt(width);
        dest.writeString(description);
        dest.writeString(shopName);
        dest.writeString(tag);
        dest.writeInt(imageType);
        dest.writeInt(status);
        dest.writeInt(index);
        dest.writeInt(cropLeft);
        dest.writeInt(cropTop);
        dest.writeInt(cropRight);
        dest.writeInt(cropBottom);
    }
}
