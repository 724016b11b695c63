/*
 * Holds player settings whose defaults are assigned in the constructor: enabled, bufferMin and
 * bufferMax of 5, retryCount 3, playbackRate 1.0, cacheSizeKb 800, maxRetry 3, and muted off. Only
 * enabled, bufferMax, playbackRate and muted have setters, so the other values keep their
 * constructor defaults for the life of the object. Every value is read back through a plain getter
 * with no copying or validation.
 */
package com.sankuai.meituan.mtlive.rtmp.pull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PlayerConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("b8a019c5729d158044cb0c8ceaa469ec");
    }

    private boolean enabled;
    /* 最小缓存时间 */
    private float bufferMin;
    /* 最大缓存时间 */
    private float bufferMax;
    /* 重连次数 */
    private int retryCount;
    /**
     * Default 1.0; setPlaybackRate accepts any float, including 0 or negative values.
     */
    private float playbackRate;
    /**
     * Fixed at 800 by the constructor, since there is no setter.
     */
    private int cacheSizeKb;
    /* 最大重试次数 */
    private int maxRetry;
    /* 静音 */
    private boolean muted;
    /* 是否一直循环播放 */
    private boolean looping;


    public PlayerConfig() {
        // When a patch takes over the constructor, the defaults below are not assigned here, and
        // unless the patch sets them the fields keep Java's zero values: false, 0 and 0.0f.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ca2f95aaa34bc7655971713cb3b8a2b1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ca2f95aaa34bc7655971713cb3b8a2b1");
            return;
        }
        this.enabled = true;
        this.bufferMin = 5.0f;
        this.bufferMax = 5.0f;
        this.retryCount = 3;
        this.playbackRate = 1.0f;
        this.cacheSizeKb = 800;

        this.maxRetry = 3;
        this.muted = false;
        this.looping = false;

    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * No check against bufferMin: setBufferMax(2) leaves the max at 2 while getBufferMin still
     * returns 5.
     */
    public void setBufferMax(float bufferMax) {
        this.bufferMax = bufferMax;
    }

    public void setPlaybackRate(float playbackRate) {
        this.playbackRate = playbackRate;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public float getBufferMin() {
        return bufferMin;
    }

    public float getBufferMax() {
        return bufferMax;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public float getPlaybackRate() {
        return playbackRate;
    }

    public int getCacheSizeKb() {
        return cacheSizeKb;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public boolean isMuted() {
        return muted;
    }
}
