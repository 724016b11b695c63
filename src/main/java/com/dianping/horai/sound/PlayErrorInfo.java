/*
 * Carries the cause of a failed sound playback, as an integer type code plus a free-text message,
 * and makes it a Parcelable so it can be passed in a Parcel. writeToParcel and the Parcel
 * constructor are a matched pair, and CREATOR rebuilds instances by calling that constructor.
 */
package com.dianping.horai.sound;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class PlayErrorInfo implements Parcelable {
    //播放声音出错的各种情况
    public static final int TYPE_PERMISSION_ERROR = 0;
    public static final int TYPE_INIT_ERROR = 1;
    public static final int TYPE_PARAM_ERROR = 2;
    public static final int TYPE_PLAY_ERROR = 3;
    private int errorType;
    private String errorInfo;

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public PlayErrorInfo(int errorType, String errorInfo) {
        // This is the Robust patch check used by these methods. When PatchProxy reports a patch
        // for this member, the patched code runs instead and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{new Integer(errorType), errorInfo}, this, changeQuickRedirect, false, "13337e49a1538c53757a973f27d3ec81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(errorType), errorInfo}, this, changeQuickRedirect, false, "13337e49a1538c53757a973f27d3ec81");
            return;
        }
        this.errorType = errorType;
        this.errorInfo = errorInfo;
    }

    @Override
    public int describeContents() {
        // Returns zero because the parcel holds only an int and a string, and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "ee6f0e8f31083cfef052bfb9e9ef0aa2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "ee6f0e8f31083cfef052bfb9e9ef0aa2");
            return;
        }
        // The write order is errorType then errorInfo, and the Parcel constructor reads in the
        // same order, so changing one side without the other corrupts both fields. A null
        // errorInfo is written as null and read back as null.
        dest.writeInt(this.errorType);
        dest.writeString(this.errorInfo);
    }

    public PlayErrorInfo(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "28a5e133f057a0324037c8e5fc167d63", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "28a5e133f057a0324037c8e5fc167d63");
            return;
        }
        this.errorType = in.readInt();
        this.errorInfo = in.readString();
    }

    public static final Creator<PlayErrorInfo> CREATOR = new Creator<PlayErrorInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PlayErrorInfo createFromParcel(Parcel source) {
            // Both Creator methods delegate to helper methods. createPlayErrorInfo has its own
            // patch check and ends in the Parcel constructor.
            return createPlayErrorInfo(source);
        }

        @Override
        public PlayErrorInfo[] newArray(int size) {
            return createArray(size);
        }

        public PlayErrorInfo createPlayErrorInfo(Parcel source) {
            if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "398cb16c42c5b5d10057d0bfc13dff6d", 4611686018427387904L)) {
                return (PlayErrorInfo) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "398cb16c42c5b5d10057d0bfc13dff6d");
            }
            return new PlayErrorInfo(source);
        }

        public PlayErrorInfo[] createArray(int size) {
            return new PlayErrorInfo[size];
        }
    };

    /**
     * Every PatchProxy check in the outer class reads this hook; the anonymous Creator has its own
     * separate field.
     */
    static public ChangeQuickRedirect changeQuickRedirect;
}
