/*
 * Holds the parameters for audio playback on top of BasePlayerParam, a MediaMetadataCompat and the
 * flag read by isCacheEnabled, and carries them across a Parcel. writeToParcel writes the base
 * fields first, then the metadata, then the flag as one byte, and the Parcel constructor reached
 * through CREATOR reads them back in that same order. Every constructor and overridden method
 * first asks PatchProxy whether a redirect is registered under its key. If one is, the arguments
 * go to accessDispatch and the method's own body is skipped.
 */
package com.meituan.android.mtplayer.video;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.media.MediaMetadataCompat;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.VideoCacheConfig;

/**
 * 音频播放必要参数
 */
public final class AudioPlayerParam extends BasePlayerParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Parcelable.Creator<AudioPlayerParam> CREATOR;
    public boolean enabled;
    public MediaMetadataCompat metadata;

    static {
        Paladin.record(-7688647447498424486L);
        // Android finds this public static CREATOR by reflection to rebuild instances from a
        // Parcel, and newArray sizes arrays of them.
        CREATOR = new Parcelable.Creator<AudioPlayerParam>() {
            @Override
            public AudioPlayerParam createFromParcel(Parcel parcel) {
                return new AudioPlayerParam(parcel);
            }

            @Override
            public AudioPlayerParam[] newArray(int i) {
                return new AudioPlayerParam[i];
            }
        };
    }

    public AudioPlayerParam(Uri uri) {
        super(uri);
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a redirect handles this call, enabled keeps Java's default of false rather than true.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16658146)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16658146);
        } else {
            this.enabled = true;
        }
    }

    @Override
    @Deprecated
    public void setDataSource(@Nullable String str, @NonNull VideoCacheConfig videoCacheConfig) {
        Object[] objArr = {str, videoCacheConfig};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15123349)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15123349);
        } else {
            super.setDataSource(str, videoCacheConfig);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Object[] objArr = {parcel, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4187812)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4187812);
            return;
        }
        super.writeToParcel(parcel, i);
        parcel.writeParcelable(this.metadata, i);
        // The flag is sent as byte 1 or 0 and read back as true for any nonzero byte.
        parcel.writeByte(this.enabled ? (byte) 1 : (byte) 0);
    }

    public AudioPlayerParam(Parcel parcel) {
        super(parcel);
        Object[] objArr = {parcel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10735251)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10735251);
            return;
        }
        // This true is overwritten by the byte read after the metadata, so the parcelled value
        // always wins.
        this.enabled = true;
        // Reads must stay in writeToParcel's order. MediaMetadataCompat's class loader is passed
        // so the nested Parcelable can be instantiated, and a null written metadata comes back as
        // null.
        this.metadata = (MediaMetadataCompat) parcel.readParcelable(MediaMetadataCompat.class.getClassLoader());
        this.enabled = parcel.readByte() != 0;
    }

    public void setMetadata(MediaMetadataCompat mediaMetadataCompat) {
        this.metadata = mediaMetadataCompat;
    }

    public void setEnabled(boolean z) {
        this.enabled = z;
    }

    /**
     * Whether the media is cached while it plays; on by default.
     */
    public boolean isCacheEnabled() {
        return this.enabled;
    }

    public boolean isPlayFlag() {
        // playFlag is inherited from BasePlayerParam and is not written by writeToParcel here, so
        // it survives parcelling only if the base class writes it.
        return this.playFlag;
    }

    public void setPlayFlag(boolean z) {
        this.playFlag = z;
    }
}
