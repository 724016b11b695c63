// Stand-in for the Kwai player's debug-info model (com.kwai.player.debuginfo.model, shipped under
// its minified name), which is not served: the snapshot a player fills in for its debug panel.
package com.kwai.player.debuginfo.model;

public class a {
    /** The playback statistics of the snapshot; null until the player fills them in. */
    public PlaybackStats c;

    /** Meta data, cache, decode and first-screen timings of the current playback. */
    public static class PlaybackStats {
        public String metaVideoDecoderInfo;
        public String metaAudioDecoderInfo;
        public long metaDurationMs;
        public float metaFps;
        public float bitrate;
        public int metaWidth;
        public int metaHeight;
        public long playableDurationMs;
        public long audioBitrate;
        public int audioCacheDurationMs;
        public int audioCacheBytes;
        public int videoCacheDurationMs;
        public int videoCacheBytes;
        public float videoDecodeFps;
        public int blockCount;
        public int blockTimeMs;
        public int videoRenderDroppedFrame;
        public int decodeDroppedFrame;
        public long firstScreenCostDnsAnalyze;
        public long firstScreenCostHTTPConnect;
        public long firstScreenCostOpenInput;
        public long firstScreenCostFindStreamInfo;
        public long firstScreenCostDecodeFirstFrame;
        public long downloadCurrentSpeedKbps;
        public long stepFirstVideoPktReceived;
    }
}
