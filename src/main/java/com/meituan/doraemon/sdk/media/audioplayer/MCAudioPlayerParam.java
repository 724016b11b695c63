/*
 * Describes one audio source for the player: a Uri, optional MediaMetadataCompat, and two flags
 * read through needNotification and needUseCache. The two constructors differ only in taking a Uri
 * directly or parsing a string into one, and customEquals treats two params as the same source by
 * Uri alone.
 */
package com.meituan.doraemon.sdk.media.audioplayer;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.media.MediaMetadataCompat;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * uri parameter for audio player
 */

public final class MCAudioPlayerParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-9182250658467482666L);
    }

    public boolean mOpenNotification;
    public boolean mUseCache;
    public Uri uri;
    public MediaMetadataCompat mMediaMetaData;

    public MCAudioPlayerParam(@NonNull Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, 12178000)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, 12178000);
            return;
        }
        // Both constructors start with notification off and caching on; metadata stays null until
        // setMediaMetaData is called.
        mOpenNotification = false;
        mUseCache = true;
        this.uri = uri;
    }

    /**
     * The same instance returns true first, even when its Uri is null. Otherwise the result is
     * whether obj's Uri equals this Uri, and false when obj or its Uri is null; flags and metadata
     * are ignored, so two params for one Uri with different cache settings compare equal.
     */
    public boolean customEquals(MCAudioPlayerParam obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, 15557930)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, 15557930);
        }
        if (obj != null) {
            if (this == obj) {
                return true;
            } else {
                MCAudioPlayerParam param = obj;
                if (param.getUri() != null) {
                    return param.getUri().equals(getUri());
                }
            }
        }
        return false;
    }

    public MCAudioPlayerParam(@NonNull String uriPath) {
        if (PatchProxy.isSupport(new Object[]{uriPath}, this, changeQuickRedirect, 12276968)) {
            PatchProxy.accessDispatch(new Object[]{uriPath}, this, changeQuickRedirect, 12276968);
            return;
        }
        mOpenNotification = false;
        mUseCache = true;
        // Uri.parse does not validate the string, so a malformed path still yields a Uri object.
        this.uri = Uri.parse(uriPath);
    }

    public MediaMetadataCompat getMediaMetaData() {
        return mMediaMetaData;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean needNotification() {
        return this.mOpenNotification;
    }

    public boolean needUseCache() {
        return this.mUseCache;
    }

    public void setMediaMetaData(MediaMetadataCompat mediaMetadata) {
        this.mMediaMetaData = mediaMetadata;
    }

    public void useCachePath(boolean useCache) {
        this.mUseCache = useCache;
    }

    public void useNotification(boolean useNotification) {
        this.mOpenNotification = useNotification;
    }
}
