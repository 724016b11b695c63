/*
 * Packs photo-scan tracking values as a Parcelable: a mode name, a widget flag, an album image
 * type and an optional Long time. Instances are built from all four values or read back from a
 * Parcel. writeToParcel and the Parcel constructor use the same order, and they encode the boolean
 * and the nullable Long with marker bytes. The getters and setters only read and write the public
 * fields.
 */
package com.sankuai.merchant.voucher.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class ScanPhotoTrackParamsData implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-7747629541795150085L);
    }

    public String modeName;
    /**
     * The false initializer runs before either constructor body, so it is the value left when a
     * patch takes a constructor call.
     */
    public boolean isFromWidgetModule = false;
    public String albumImageType;
    /**
     * Boxed so it can be null; the parcel format keeps that null through a round trip.
     */
    public Long time;

    public ScanPhotoTrackParamsData(String modeName, boolean isFromWidgetModule, String albumImageType, Long time) {
        // The boolean is turned into a Byte of 1 or 0 because the patch argument array holds only
        // objects.
        if (PatchProxy.isSupport(new Object[]{modeName, new Byte(isFromWidgetModule ? (byte) 1 : (byte) 0), albumImageType, time}, this, changeQuickRedirect, 11107676)) {
            PatchProxy.accessDispatch(new Object[]{modeName, new Byte(isFromWidgetModule ? (byte) 1 : (byte) 0), albumImageType, time}, this, changeQuickRedirect, 11107676);
            return;
        }
        this.modeName = modeName;
        this.isFromWidgetModule = isFromWidgetModule;
        this.albumImageType = albumImageType;
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 16690112)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 16690112);
            return;
        }
        dest.writeString(this.modeName);
        // The boolean is written as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isFromWidgetModule ? 1 : 0));
        dest.writeString(this.albumImageType);
        // A presence byte comes first so null survives: a null time writes only 0, while a time of
        // 1500 writes 1 and then the long 1500.
        if (this.time == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.time);
        }
    }

    public ScanPhotoTrackParamsData(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 14387365)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 14387365);
            return;
        }
        this.modeName = in.readString();
        // Any nonzero byte reads as true.
        this.isFromWidgetModule = in.readByte() != 0;
        this.albumImageType = in.readString();
        // Reads the presence byte written above; 0 means no long follows, so nothing more is read.
        if (in.readByte() == 0) {
            this.time = null;
        } else {
            this.time = in.readLong();
        }
    }

    public static final Parcelable.Creator<ScanPhotoTrackParamsData> CREATOR = new Parcelable.Creator<ScanPhotoTrackParamsData>() {
        @Override
        public ScanPhotoTrackParamsData createFromParcel(Parcel source) {
            return new ScanPhotoTrackParamsData(source);
        }

        @Override
        public ScanPhotoTrackParamsData[] newArray(int size) {
            return new ScanPhotoTrackParamsData[size];
        }
    };

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getModeName() {
        return modeName;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public String getAlbumImageType() {
        return albumImageType;
    }

    public void setAlbumImageType(String albumImageType) {
        this.albumImageType = albumImageType;
    }

    public boolean isFromWidgetModule() {
        return isFromWidgetModule;
    }

    public void setFromWidgetModule(boolean fromWidgetModule) {
        isFromWidgetModule = fromWidgetModule;
    }
}
