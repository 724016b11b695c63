/*
 * Describes an uploaded image by url, an int id and an int typeId, and implements Parcelable so
 * SettleUploadImage can nest it inside its own parcel. Fields are written and read in the order
 * url, id, typeId, and CREATOR turns a Parcel back into an instance through the Parcel
 * constructor.
 */
package com.sankuai.merchant.selfsettled.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class SettleUploadImageData implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-8347633107236156255L);
    }

    public String url;
    public int id;
    public int typeId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public SettleUploadImageData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 2618570)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 2618570);
            return;
        }
        // The Parcel constructor reads url, id and typeId in this same order. A null url is
        // written as a null string and reads back as null.
        dest.writeString(this.url);
        dest.writeInt(this.id);
        dest.writeInt(this.typeId);
    }

    /**
     * If PatchProxy dispatches this call, the early return skips the reads, and the fields keep
     * their defaults: url null, id and typeId 0.
     */
    public SettleUploadImageData(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 15448036)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 15448036);
            return;
        }
        this.url = in.readString();
        this.id = in.readInt();
        this.typeId = in.readInt();
    }

    public static final Parcelable.Creator<SettleUploadImageData> CREATOR = new Parcelable.Creator<SettleUploadImageData>() {
        @Override
        public SettleUploadImageData createFromParcel(Parcel source) {
            return new SettleUploadImageData(source);
        }

        @Override
        public SettleUploadImageData[] newArray(int size) {
            return new SettleUploadImageData[size];
        }
    };
}
