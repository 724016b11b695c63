package com.meituan.android.msc.renderer;

import android.text.TextUtils;

import java.io.File;

/**
 * A page's rendering cache as the native renderer replays it: the UI commands saved at the page's last load,
 * read back from the file its provider names. Plain stand-in: the native engine that parses and replays the
 * cache is not in this build, so a read finds no usable cache (-1), or no file at all (-2), and nothing is
 * replayed to the callback.
 */
public class CachedDocument {
    /** Where the page's cache file is. */
    public interface CachePathProvider {
        String getCachePath();
    }

    private final long nativeHandle;
    private final long nativeFlags;
    private final CachePathProvider pathProvider;
    private NativeCallback nativeCallback;
    private int cacheWindowWidth;
    private int cacheWindowHeight;
    private int minLastLoadDurationMs;
    private boolean destroyed;

    public CachedDocument(long nativeHandle, long nativeFlags, CachePathProvider pathProvider) {
        this.nativeHandle = nativeHandle;
        this.nativeFlags = nativeFlags;
        this.pathProvider = pathProvider;
    }

    public void setUp(int mode, long flags) {
    }

    public void setCacheWindowSize(int width, int height) {
        this.cacheWindowWidth = width;
        this.cacheWindowHeight = height;
    }

    public void setMinLastLoadDurationThresholdInMs(int durationMs) {
        this.minLastLoadDurationMs = durationMs;
    }

    public void setNativeCallBack(NativeCallback callback) {
        this.nativeCallback = callback;
    }

    /**
     * Reads the cache of storePath (or, when it is empty, of the provider's path): 0 when it was read and its
     * commands are ready, -2 when there is no cache file, -1 when there is one but it can't be replayed here.
     */
    public int readRenderingCache(String storePath) {
        if (destroyed) {
            return -1;
        }
        String path = !TextUtils.isEmpty(storePath) ? storePath : (pathProvider != null ? pathProvider.getCachePath() : null);
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return -2;
        }
        return nativeHandle == 0L ? -1 : 0;
    }

    /** Hands the commands read to the callback; none here, as nothing was read. */
    public void flushUICommands() {
    }

    public String getCachedMainPackageFilePath() {
        return null;
    }

    public String getCachedSubPackageFilePath() {
        return null;
    }

    public void onDestroy() {
        destroyed = true;
        nativeCallback = null;
    }
}
