/*
 * Bundles an uploaded image (SettleUploadImageData) with an ID-card number, a name and a
 * shouldVerify flag, and makes the bundle Parcelable so it can be written to and read back from a
 * Parcel. writeToParcel and the Parcel constructor must handle the fields in the same order, and
 * CREATOR rebuilds instances through that constructor.
 */
package com.sankuai.merchant.selfsettled.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class SettleUploadImage implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(6568793081904580468L);
    }

    public SettleUploadImageData image;
    public String idCardNo;
    public String name;
    public boolean shouldVerify;

    public SettleUploadImageData getImage() {
        return image;
    }

    public void setImage(SettleUploadImageData image) {
        this.image = image;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShouldVerify() {
        return shouldVerify;
    }

    public void setShouldVerify(boolean shouldVerify) {
        this.shouldVerify = shouldVerify;
    }

    public SettleUploadImage() {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 3459519)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 3459519);
            return;
        }
        // The order is image, idCardNo, name, shouldVerify, and the Parcel constructor reads in
        // exactly this order. Adding or moving a field means changing both places, or later reads
        // land on the wrong data.
        dest.writeParcelable(this.image, flags);
        dest.writeString(this.idCardNo);
        dest.writeString(this.name);
        // The flag is sent as a byte: 1 for true and 0 for false.
        dest.writeByte(this.shouldVerify ? (byte) 1 : (byte) 0);
    }

    public SettleUploadImage(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 6739312)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 6739312);
            return;
        }
        // SettleUploadImageData's class loader lets the Parcel find that class's CREATOR. A null
        // image written by writeParcelable reads back as null.
        this.image = in.readParcelable(SettleUploadImageData.class.getClassLoader());
        this.idCardNo = in.readString();
        this.name = in.readString();
        // Any nonzero byte reads as true, so the 1 written above comes back as true.
        this.shouldVerify = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SettleUploadImage> CREATOR = new Parcelable.Creator<SettleUploadImage>() {
        @Override
        public SettleUploadImage createFromParcel(Parcel source) {
            return new SettleUploadImage(source);
        }

        @Override
        public SettleUploadImage[] newArray(int size) {
            return new SettleUploadImage[size];
        }
    };
}
