// Stand-in for the StreamLake (Kuaishou) media player SDK (com.kwai.video.ksmediaplayerkit), which is
// not served and whose native engine this host lacks: only the members the app calls.
package com.kwai.video.ksmediaplayerkit.utils;

/** A snapshot of the player's playback figures; fields the engine has not filled stay at their defaults. */
public class KSMediaPlayerDebugInfo {
    public String version;
    public String inputUrl;
    public String playingUrl;
    public String videoCodec;
    public String audioCodec;
    public String deviceId;
    public String host;
    public String ip;
    public String dropFrame;
    public String firstScreenStepCostInfo;
    public String extraVodQosInfo;
    public String hotFixInfo;

    public long duration;
    public int width;
    public int height;
    public float metaFps;
    public float videoBitrate;
    public long audioBitrate;
    public long mDownloadSpeed;
    public int playerType;
    public long playableDuration;
    public float videoDecodeFps;

    public int audioCacheDurationMs;
    public int audioCacheBytes;
    public int videoCacheDurationMs;
    public int videoCacheBytes;
    public int blockCnt;
    public int blockTimeMs;
    public int videoRenderDroppedFrame;
    public int decodeDroppedFrame;

    public long firstScreenWithoutAppCost;
    public long totalCostFirstScreen;
    public long totalCostFirstForceScreen;
    public long firstScreenCostDnsAnalyze;
    public long firstScreenCostHTTPConnect;
    public long firstScreenCostOpenInput;
    public long firstScreenCostFindStreamInfo;
    public long firstScreenCostDecodeFirstFrame;
    public long stepCostFirstFrameReceived;
    public long firstScreenTimeHttpFstData;
    public long firstScreenTimePktReceive;
    public long stepCostFirstFrameRender;
    public long firstScreenTimeCodecOpen;
    public long firstScreenTimeWaitForPlay;
    public long firstScreenTimePreDecode;

    public long vppDispatch;
    public long vppThreadDispatch;
    public long vppBeforeSinkPrepare;
    public long vppSinkPrepare;
    public long vppSinkMarkCur;
    public long vppFramePrepare;
    public long vppFrameRender;
    public long vppFramePresent;

    public long localCacheSize;
    public long videoRenderBytes;
    public long videoRenderRealBytes;
    public long tsFirstFrameForceScreen;
    public long tsFirstFrameScreen;
    public long tsFirstFrameDecoded;

    public int cronetState;
    public float avgOrigVolume;
    public float avgAudioGainVolume;
    public float avgAudioGainProcessCost;
}
