/*
 * Carries a photo's identifier and its pixel width and height across Android Parcels, with a plain
 * getter and setter for each value. The Parcel constructor and writeToParcel must agree on the
 * order identifier, width, height. CREATOR rebuilds instances through that constructor, which is
 * also how UIOptions reads back its typed list of these objects.
 */
package com.dianping.bizcomponent.photoselect.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class PicassoPhotoInfo implements Parcelable {

    static {
        b.a("caae392a0b021fe91ff457db79aaf350");
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    private String identifier;
    private int photoWidth;
    private int photoHeight;


    public PicassoPhotoInfo() {
    }

    /**
     * If PatchProxy handles the call, the method returns early and the fields stay at null and 0.
     */
    public PicassoPhotoInfo(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false,
                "23d8d1e70797f175b9545362d273b5ba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false,
                    "23d8d1e70797f175b9545362d273b5ba");
            return;
        }
        // A null identifier written by writeToParcel comes back as null, because Parcel strings
        // round-trip null.
        this.identifier = in.readString();
        this.photoWidth = in.readInt();
        this.photoHeight = in.readInt();
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public int getPhotoWidth() {
        return photoWidth;
    }

    public void setPhotoWidth(int photoWidth) {
        this.photoWidth = photoWidth;
    }

    public int getPhotoHeight() {
        return photoHeight;
    }

    public void setPhotoHeight(int photoHeight) {
        this.photoHeight = photoHeight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, false,
                "e17b15b5cff74b8fb0552991055f7304", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, false,
                    "e17b15b5cff74b8fb0552991055f7304");
            return;
        }
        // Must stay in the order the Parcel constructor reads: one string, then the width, then
        // the height.
        dest.writeString(this.identifier);
        dest.writeInt(this.photoWidth);
        dest.writeInt(this.photoHeight);
    }

    public static final Creator<PicassoPhotoInfo> CREATOR = new Creator<PicassoPhotoInfo>() {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PicassoPhotoInfo createFromParcel(Parcel source) {

            if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false,
                    "664a06fbb971fed2ff75d87c99638854", 4611686018427387904L)) {
                return (PicassoPhotoInfo)PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false,
                        "664a06fbb971fed2ff75d87c99638854");
            }
            return new PicassoPhotoInfo(source);
        }

        @Override
        public PicassoPhotoInfo[] newArray(int size) {
            // Allocates an array of the requested length in which every element starts as null.
            return new PicassoPhotoInfo[size];
        }
    };
}
