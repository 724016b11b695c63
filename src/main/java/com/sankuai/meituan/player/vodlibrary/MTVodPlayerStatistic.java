package com.sankuai.meituan.player.vodlibrary;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.sankuai.meituan.player.vodlibrary.MTVodPlayerConstants.SourceFileType;

import java.util.HashMap;
import java.util.Map;

import unnamed.VodPlayer;

/**
 * Playback statistics of one VOD player: first-screen time, seek cost, buffering count, local cache
 * size and the extra parameters its page sets. They are kept here for the debug view and written to
 * the log when a play session ends; nothing is sent to a server.
 */
public class MTVodPlayerStatistic {
    private static final String TAG = "MTVodPlayerStatistic";

    /** First frame rendered. */
    private static final int EVT_FIRST_FRAME = 2003;
    /** Playback began. */
    private static final int EVT_PLAY_BEGIN = 2004;
    /** Playback reached the end. */
    private static final int EVT_PLAY_END = 2006;
    /** Buffering started. */
    private static final int EVT_LOADING = 2007;
    /** Buffering ended. */
    private static final int EVT_LOADING_END = 2014;

    private final String tag;
    private final Map<String, String> extraParams = new HashMap<>();

    private SourceFileType sourceFileType = SourceFileType.VIDEO;
    private int instanceCount;
    private long startTime;
    private long firstScreenCost = -1;
    private long seekStartTime;
    private long seekCost = -1;
    private int bufferingCount;
    private long cacheSize;
    private float netSpeed;
    private int errorCode;

    /** The context and player are those the statistics are kept for; the tag names them in the log. */
    public MTVodPlayerStatistic(Context context, VodPlayer player, String tag) {
        this.tag = tag;
    }

    /** Starts a fresh session: every counter back to its initial value. */
    public void init() {
        startTime = 0;
        firstScreenCost = -1;
        seekStartTime = 0;
        seekCost = -1;
        bufferingCount = 0;
        cacheSize = 0;
        netSpeed = 0;
        errorCode = 0;
    }

    public void updateInstanceCount(Context context, int count, String key) {
        instanceCount = count;
    }

    public void setSourceFileType(SourceFileType type) {
        if (type != null) {
            sourceFileType = type;
        }
    }

    public void setExtraParams(Map<String, String> params) {
        if (params != null) {
            extraParams.putAll(params);
        }
    }

    public void onPrepare(String url) {
        startSession(url);
    }

    public void onPlay(String url) {
        startSession(url);
    }

    private void startSession(String url) {
        startTime = SystemClock.elapsedRealtime();
        firstScreenCost = -1;
        seekCost = -1;
        seekStartTime = 0;
        bufferingCount = 0;
        errorCode = 0;
    }

    public void onResume() {
        if (startTime == 0) {
            startTime = SystemClock.elapsedRealtime();
        }
    }

    public void onPause() {
    }

    public void onSeek() {
        seekStartTime = SystemClock.elapsedRealtime();
    }

    public void onStop() {
        if (startTime != 0) {
            Log.d(TAG, "play session " + tag + ": " + getDebugInfo());
        }
        startTime = 0;
        seekStartTime = 0;
    }

    public void onPlayEvent(VodPlayer sender, int event, Bundle bundle) {
        long now = SystemClock.elapsedRealtime();
        if (bundle != null && bundle.containsKey("MTVOD_EVT_LOCAL_CACHE_SIZE")) {
            cacheSize = bundle.getLong("MTVOD_EVT_LOCAL_CACHE_SIZE");
        }
        if (event == EVT_FIRST_FRAME) {
            if (firstScreenCost < 0 && startTime != 0) {
                firstScreenCost = now - startTime;
            }
        } else if (event == EVT_LOADING) {
            bufferingCount++;
        } else if (event == EVT_LOADING_END || event == EVT_PLAY_BEGIN) {
            if (seekStartTime != 0) {
                seekCost = now - seekStartTime;
                seekStartTime = 0;
            }
        } else if (event == EVT_PLAY_END) {
            onStop();
        } else if (event < 0) {
            errorCode = event;
        }
    }

    public void onNetStatus(VodPlayer sender, Bundle bundle) {
        if (bundle != null && bundle.containsKey("NET_SPEED")) {
            netSpeed = bundle.getFloat("NET_SPEED");
        }
    }

    /** Bytes of the current source held in the local cache, as the player last reported. */
    public long getCacheSize() {
        return cacheSize;
    }

    /** The kept statistics for the debug view; costs not measured yet are left out. */
    public Map<String, Object> getDebugInfo() {
        Map<String, Object> info = new HashMap<>();
        if (firstScreenCost >= 0) {
            info.put("DEBUG_INFO_FIRST_SCREEN", firstScreenCost + "ms");
        }
        if (seekCost >= 0) {
            info.put("DEBUG_INFO_SEEK_COST", seekCost + "ms");
        }
        info.put("DEBUG_INFO_BUFFERING", String.valueOf(bufferingCount));
        info.put("DEBUG_INFO_NET_SPEED", String.valueOf(netSpeed));
        info.put("DEBUG_INFO_SOURCE_TYPE", sourceFileType.getName());
        info.put("DEBUG_INFO_INSTANCE_COUNT", String.valueOf(instanceCount));
        if (errorCode != 0) {
            info.put("DEBUG_INFO_ERROR_CODE", String.valueOf(errorCode));
        }
        info.putAll(extraParams);
        return info;
    }
}
