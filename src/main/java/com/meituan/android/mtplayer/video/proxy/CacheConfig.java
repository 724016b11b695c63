package com.meituan.android.mtplayer.video.proxy;

/**
 * How the video cache downloads ahead of playback: the seconds to fetch ahead, the bytes per
 * request, the stream's bitrates (H.264, and H.265 when enabled) and the smallest cached size
 * before playback reads from the cache.
 */
public class CacheConfig {
    public int downloadDuration;
    public int cacheDownloadSize;
    public int videoBitrate;
    public int minCacheThreshold;
    public int videoH265Bitrate;
    public boolean enableH265;

    public void setDownloadDuration(int downloadDuration) {
        this.downloadDuration = downloadDuration;
    }

    public void setCacheDownloadSize(int cacheDownloadSize) {
        this.cacheDownloadSize = cacheDownloadSize;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public void setMinCacheThreshold(int minCacheThreshold) {
        this.minCacheThreshold = minCacheThreshold;
    }

    public void setVideoH265Bitrate(int videoH265Bitrate) {
        this.videoH265Bitrate = videoH265Bitrate;
    }

    public void setEnableH265(boolean enableH265) {
        this.enableH265 = enableH265;
    }
}
