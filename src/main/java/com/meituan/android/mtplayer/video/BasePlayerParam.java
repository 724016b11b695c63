package com.meituan.android.mtplayer.video;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import unnamed.VideoCacheConfig;

/**
 * What a player plays: the media uri, whether the media is cached while it plays (with the cache
 * key and cache settings given by setDataSource), and the play flag subclasses use. The uri, the
 * flags and the key travel in a Parcel; the cache settings stay in this process.
 */
public class BasePlayerParam implements Parcelable {

    public Uri uri;
    public boolean playFlag;
    public boolean useCache;
    public String cacheKey;
    public transient VideoCacheConfig cacheConfig;

    public BasePlayerParam(Uri uri) {
        this.uri = uri;
    }

    public BasePlayerParam(Parcel parcel) {
        this.uri = parcel.readParcelable(Uri.class.getClassLoader());
        this.playFlag = parcel.readByte() != 0;
        this.useCache = parcel.readByte() != 0;
        this.cacheKey = parcel.readString();
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    /** Caches the media under the key with the given settings while it plays. */
    public void setDataSource(@Nullable String cacheKey, @NonNull VideoCacheConfig cacheConfig) {
        this.cacheKey = cacheKey;
        this.cacheConfig = cacheConfig;
        this.useCache = true;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(uri, flags);
        parcel.writeByte(playFlag ? (byte) 1 : (byte) 0);
        parcel.writeByte(useCache ? (byte) 1 : (byte) 0);
        parcel.writeString(cacheKey);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
