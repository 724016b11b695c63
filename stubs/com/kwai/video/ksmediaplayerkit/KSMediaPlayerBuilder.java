// Stand-in for the StreamLake (Kuaishou) media player SDK (com.kwai.video.ksmediaplayerkit), which is
// not served and whose native engine this host lacks: only the members the app calls.
package com.kwai.video.ksmediaplayerkit;

import android.content.Context;

import com.kwai.video.ksmediaplayerkit.config.PlayBufferConfig;

import java.util.List;
import java.util.Map;

/** Collects a playback's options; build() makes the player. */
public class KSMediaPlayerBuilder {
    final Context context;
    String dataSource;
    String kwaiManifest;
    int nativeLogLevel = -1;
    int startPlayType;
    boolean enableFirstFrameForceRender;
    boolean enableFirstFrameForceRenderNotify;
    String vodTintTags;
    List<Map<String, Object>> vodCategoryOptions;
    List<Map<String, Object>> vodCategoryBidOptions;
    int forceDecodeType;
    long seekAtStartMs;
    int videoBlockThreshold;
    boolean enableTsFindStreamInfoUseKs265;
    PlayBufferConfig playBufferConfig;
    int waitForCacheReadyTime;
    int playerType;
    boolean enableAdjustRateVoice;

    public KSMediaPlayerBuilder(Context context) {
        this.context = context;
    }

    public KSMediaPlayerBuilder setNativeLogLevel(int level) {
        this.nativeLogLevel = level;
        return this;
    }

    public KSMediaPlayerBuilder setDataSource(String url) {
        this.dataSource = url;
        return this;
    }

    public KSMediaPlayerBuilder setKwaiManifest(String manifest) {
        this.kwaiManifest = manifest;
        return this;
    }

    public KSMediaPlayerBuilder setStartPlayType(int type) {
        this.startPlayType = type;
        return this;
    }

    public KSMediaPlayerBuilder setEnableFirstFrameForceRender(boolean enable) {
        this.enableFirstFrameForceRender = enable;
        return this;
    }

    public KSMediaPlayerBuilder setEnableFirstFrameForceRenderNotify(boolean enable) {
        this.enableFirstFrameForceRenderNotify = enable;
        return this;
    }

    public KSMediaPlayerBuilder setVodTintTags(String tags) {
        this.vodTintTags = tags;
        return this;
    }

    public KSMediaPlayerBuilder setVodCategoryOptions(List<Map<String, Object>> options) {
        this.vodCategoryOptions = options;
        return this;
    }

    public KSMediaPlayerBuilder setVodCategoryBidOptions(List<Map<String, Object>> options) {
        this.vodCategoryBidOptions = options;
        return this;
    }

    public KSMediaPlayerBuilder setForceDecodeType(int type) {
        this.forceDecodeType = type;
        return this;
    }

    public KSMediaPlayerBuilder seekAtStart(long positionMs) {
        this.seekAtStartMs = positionMs;
        return this;
    }

    public KSMediaPlayerBuilder setVideoBlockThreshold(int thresholdMs) {
        this.videoBlockThreshold = thresholdMs;
        return this;
    }

    public KSMediaPlayerBuilder setEnableTsFindStreamInfoUseKs265(boolean enable) {
        this.enableTsFindStreamInfoUseKs265 = enable;
        return this;
    }

    public KSMediaPlayerBuilder setPlayBufferConfig(PlayBufferConfig config) {
        this.playBufferConfig = config;
        return this;
    }

    public KSMediaPlayerBuilder setWaitForCacheReadyTime(int timeMs) {
        this.waitForCacheReadyTime = timeMs;
        return this;
    }

    public KSMediaPlayerBuilder setPlayerType(int type) {
        this.playerType = type;
        return this;
    }

    public KSMediaPlayerBuilder setEnableAdjustRateVoice(boolean enable) {
        this.enableAdjustRateVoice = enable;
        return this;
    }

    public IKSMediaPlayer build() {
        return new NoEngineMediaPlayer(this);
    }
}
