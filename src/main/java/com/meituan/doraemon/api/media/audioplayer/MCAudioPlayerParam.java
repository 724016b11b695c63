/*
 * Carries the settings for one audio source: a URI, optional media metadata, a notification flag
 * that is off by default and a cache flag that is on by default. MCAudioPlayerWrapper copies all
 * four into the media library's parameter object when the source is set.
 */
package com.meituan.doraemon.api.media.audioplayer;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.media.MediaMetadataCompat;

import com.meituan.android.paladin.a;

/**
 * Audio Play Data Source Param.
 */
public final class MCAudioPlayerParam {

    static {
        a.c(6595690465492792664L);
    }

    public MediaMetadataCompat mMediaMetaData;
    public Uri uri;
    public boolean mOpenNotification = false;
    /**
     * Left true, the wrapper attaches a cache configuration on setDataSource; turn it off with
     * useCachePath(false).
     */
    public boolean mUseCache = true;

    public MCAudioPlayerParam(@NonNull Uri uri) {
        this.uri = uri;
    }

    public MCAudioPlayerParam(@NonNull String uri) {
        this.uri = Uri.parse(uri);
    }

    /**
     * Compares only URIs, ignoring metadata and both flags, so two params for the same URI with
     * different cache settings count as equal. If the other param's URI is null, the result is
     * false even when this URI is null too, unless both are the same object.
     */
    public boolean customEquals(MCAudioPlayerParam o) {
        if (o != null) {
            if (this == o) {
                return true;
            }
            if (o.getUri() != null) {
                return o.getUri().equals(getUri());
            }
        }
        return false;
    }

    public MediaMetadataCompat getMediaMetaData() {
        return mMediaMetaData;
    }

    public void setMediaMetaData(MediaMetadataCompat mediaMetaData) {
        mMediaMetaData = mediaMetaData;
    }

    public Uri getUri() {
        return uri;
    }

    public void useNotification(boolean mOpenNotification) {
        this.mOpenNotification = mOpenNotification;
    }

    public boolean needNotification() {
        return mOpenNotification;
    }

    public void useCachePath(boolean mUseCache) {
        this.mUseCache = mUseCache;
    }

    public boolean needUseCache() {
        return mUseCache;
    }
}
