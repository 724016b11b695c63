/*
 * A Parcelable with an image, an id card number, a name and a shouldVerify flag. writeToParcel
 * writes image, idCardNo, name, then shouldVerify as a byte, and the protected Parcel constructor
 * reads them in that same order. CREATOR calls that constructor, so adding a field means changing
 * both sides in step, or later reads shift.
 */
package com.sankuai.merchant.business.selfsettled.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class SettleUploadImage implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Android looks up this public static final field named CREATOR to rebuild instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<SettleUploadImage> CREATOR = new Parcelable.Creator<SettleUploadImage>() {
        @Override
        public SettleUploadImage createFromParcel(Parcel source) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 18430)) {
                return (SettleUploadImage) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 18430);
            }
            return new SettleUploadImage(source);
        }

        @Override
        public SettleUploadImage[] newArray(int size) {
            // size is autoboxed into the argument array here, where SettleUploadImageData boxes it
            // explicitly.
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{size}, this, changeQuickRedirect, false, 18431)) {
                return (SettleUploadImage[]) PatchProxy.accessDispatch(new Object[]{size}, this, changeQuickRedirect, false, 18431);
            }
            return new SettleUploadImage[size];
        }
    };

    private SettleUploadImageData image;
    private String idCardNo;
    private String name;
    private boolean shouldVerify;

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

    @Override
    public int describeContents() {
        // 0 tells Android that no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 18432)) {
            PatchProxy.accessDispatchVoid(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 18432);
            return;
        }
        // writeParcelable stores the nested object's class so readParcelable can rebuild it.
        dest.writeParcelable(this.image, flags);
        dest.writeString(this.idCardNo);
        dest.writeString(this.name);
        // The boolean is stored as 1 or 0, and the read side treats any nonzero byte as true.
        dest.writeByte(this.shouldVerify ? (byte) 1 : (byte) 0);
    }

    public SettleUploadImage() {
    }

    protected SettleUploadImage(Parcel in) {
        // The class loader is passed so readParcelable can resolve the nested image class.
        this.image = in.readParcelable(SettleUploadImageData.class.getClassLoader());
        this.idCardNo = in.readString();
        this.name = in.readString();
        this.shouldVerify = in.readByte() != 0;
    }
}
