/*
 * A Parcelable holding an uploaded image's url and int id. writeToParcel writes url then id, the
 * protected constructor reads them in that order, and CREATOR rebuilds instances through that
 * constructor. Keeping both orders aligned is what lets a round trip return the same values.
 */
package com.sankuai.merchant.business.selfsettled.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class SettleUploadImageData implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String url;
    private int id;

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

    /**
     * A no-arg constructor for normal creation; url stays null and id 0 until set.
     */
    public SettleUploadImageData(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 18427)) {
            PatchProxy.accessDispatchVoid(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 18427);
            return;
        }
        // Writes the string first, then the int, matching the order the Parcel constructor reads.
        dest.writeString(this.url);
        dest.writeInt(this.id);
    }

    /**
     * In the code shown, this is called only by CREATOR.
     */
    protected SettleUploadImageData(Parcel in) {
        this.url = in.readString();
        this.id = in.readInt();
    }

    /**
     * The public static final CREATOR field Android requires to unparcel this type.
     */
    public static final Parcelable.Creator<SettleUploadImageData> CREATOR = new Parcelable.Creator<SettleUploadImageData>() {
        @Override
        public SettleUploadImageData createFromParcel(Parcel source) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 18437)) {
                return (SettleUploadImageData) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 18437);
            }
            return new SettleUploadImageData(source);
        }

        @Override
        public SettleUploadImageData[] newArray(int size) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 18438)) {
                return (SettleUploadImageData[]) PatchProxy.accessDispatch(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 18438);
            }
            // The array starts full of nulls for the caller to fill.
            return new SettleUploadImageData[size];
        }
    };
}
