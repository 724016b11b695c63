package com.meituan.android.mtplayer.video;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.mtplayer.video.proxy.CacheConfig;

import unnamed.VideoCacheConfig;

/**
 * The video a {@link MTVideoPlayerView} plays: its uri and the cache settings of BasePlayerParam.
 */
public class VideoPlayerParam extends BasePlayerParam {

    public transient CacheConfig downloadConfig;

    public static final Parcelable.Creator<VideoPlayerParam> CREATOR = new Parcelable.Creator<VideoPlayerParam>() {
        @Override
        public VideoPlayerParam createFromParcel(Parcel parcel) {
            return new VideoPlayerParam(parcel);
        }

        @Override
        public VideoPlayerParam[] newArray(int size) {
            return new VideoPlayerParam[size];
        }
    };

    public VideoPlayerParam(Uri uri) {
        super(uri);
    }

    /** A local video file (or a uri given as text). */
    public VideoPlayerParam(String path) {
        super(path != null && path.startsWith("/") ? Uri.fromFile(new java.io.File(path)) : Uri.parse(path == null ? "" : path));
    }

    public VideoPlayerParam(Parcel parcel) {
        super(parcel);
    }

    /** Caches the video under the key (null: by its uri) in the app's default video cache. */
    public void useDefaultCache(Context context, String cacheKey) {
        setDataSource(cacheKey, new VideoCacheConfig.Builder(context).build());
    }

    /** Caches the video, by its uri, in the app's default video cache (the name says whose). */
    public void enableCache(Context context, String cacheName) {
        useDefaultCache(context, null);
    }

    /** How the cache downloads ahead of playback. */
    public void setCacheConfig(CacheConfig downloadConfig) {
        this.downloadConfig = downloadConfig;
    }

    public String getUrl() {
        return uri == null ? null : uri.toString();
    }

    /** Done with: drops the cache settings, so nothing more is cached for it. */
    public void release() {
        useCache = false;
        cacheConfig = null;
        downloadConfig = null;
    }

    /** Marks the video to start as soon as the player has it. */
    public void setAutoPlay() {
        playFlag = true;
    }
}
