/*
 * A mutable snapshot of playback diagnostics. from copies codec, size, bitrate, cache, stall and
 * first-screen timing values out of a player debug model. reset clears the identity, URL and
 * metadata fields to sentinels between uses. toString renders the values as a multi-line report.
 * Version, URLs, device id, host, ip and playerType are never set by from, so other code must fill
 * them.
 */
package com.kwai.video.ksmediaplayerkit.Utils;

import android.support.annotation.Keep;

@Keep
public class KSMediaPlayerDebugInfo {
  public String version;
  public String playingUrl;
  public long duration;

  public String dropFrame;
  public float videoBitrate;

  /**
   * Stall count and total stall time are copied from the source by from; reset leaves them as they
   * were.
   */
  public int blockCnt;
  public int blockTimeMs;

  public float videoDecodeFps;
  public float metaFps;

  /**
   * The cache, bitrate and dropped-frame counters are also left untouched by reset and refreshed
   * only by from.
   */
  public int audioCacheDurationMs;
  public int audioCacheBytes;
  public int videoCacheDurationMs;
  public int videoCacheBytes;
  public int videoRenderDroppedFrame;
  public int decodeDroppedFrame;
  public long audioBitrate;

  // meta video -> decoder info
  public String videoCodec;

  // meta audio -> decoder info
  public String audioCodec;

  // meta video width
  public int width;

  // meta video height
  public int height;

  public long playableDuration;
  public String inputUrl;

  public String deviceId;

  /**
   * Host, ip and download speed are cleared by reset, but only mDownloadSpeed is refreshed by
   * from.
   */
  public String host;
  public String ip;
  public long mDownloadSpeed;

  public int playerType;

  /**
   * The first-screen step timings are copied verbatim from the source model and are not cleared by
   * reset.
   */
  public long firstScreenCostDnsAnalyze;

  public long firstScreenCostHTTPConnect;

  public long firstScreenCostOpenInput;

  public long firstScreenCostFindStreamInfo;

  public long firstScreenCostDecodeFirstFrame;

  public long stepCostFirstFrameReceived;

  /**
   * Uses -1 to mark unknown duration, size, fps, bitrate and player type, and "" for the strings;
   * mDownloadSpeed goes to 0.
   */
  public void reset() {
    version = "";
    inputUrl = "";
    playingUrl = "";

    videoCodec = "";
    audioCodec = "";
    duration = -1;
    width = -1;
    height = -1;
    metaFps = -1;
    videoBitrate = -1;
    deviceId = "";
    host = "";
    ip = "";
    mDownloadSpeed = 0;
    playerType = -1;
  }

  /**
   * A null model, or one with a null c, leaves every field unchanged.
   */
  public void from(com.kwai.player.debuginfo.model.a debugInfo) {
    if (debugInfo == null || debugInfo.c == null)
      return;

    videoCodec = debugInfo.c.metaVideoDecoderInfo;
    audioCodec = debugInfo.c.metaAudioDecoderInfo;
    duration = debugInfo.c.metaDurationMs;
    metaFps = debugInfo.c.metaFps;
    videoBitrate = debugInfo.c.bitrate;
    width = debugInfo.c.metaWidth;
    height = debugInfo.c.metaHeight;
    playableDuration = debugInfo.c.playableDurationMs;
    audioBitrate = debugInfo.c.audioBitrate;
    audioCacheDurationMs = debugInfo.c.audioCacheDurationMs;
    audioCacheBytes = debugInfo.c.audioCacheBytes;
    videoCacheDurationMs = debugInfo.c.videoCacheDurationMs;
    videoCacheBytes = debugInfo.c.videoCacheBytes;
    videoDecodeFps = debugInfo.c.videoDecodeFps;
    blockCnt = debugInfo.c.blockCount;
    blockTimeMs = debugInfo.c.blockTimeMs;
    videoRenderDroppedFrame = debugInfo.c.videoRenderDroppedFrame;
    decodeDroppedFrame = debugInfo.c.decodeDroppedFrame;

    firstScreenCostDnsAnalyze = debugInfo.c.firstScreenCostDnsAnalyze;
    firstScreenCostHTTPConnect = debugInfo.c.firstScreenCostHTTPConnect;
    firstScreenCostOpenInput = debugInfo.c.firstScreenCostOpenInput;
    firstScreenCostFindStreamInfo = debugInfo.c.firstScreenCostFindStreamInfo;
    firstScreenCostDecodeFirstFrame = debugInfo.c.firstScreenCostDecodeFirstFrame;
    // Takes the current download speed field, in kbps as the source names it.
    mDownloadSpeed = debugInfo.c.downloadCurrentSpeedKbps;
    // Filled from the first-video-packet-received step of the source model.
    stepCostFirstFrameReceived = debugInfo.c.stepFirstVideoPktReceived;
  }

  /**
   * Builds a newline-separated report of name = value pairs that ends with a newline.
   */
  @Override
  public String toString() {
    return "version = " + version + "\n" +
        "playerType = " + playerType + "\n" +
        "deviceId = " + deviceId + "\n" +
        "inputUrl = " + inputUrl + "\n" +
        "playingUrl = " + playingUrl + "\n" +
        "videoCodec = " + videoCodec + "\n" +
        "audioCodec= " + audioCodec + "\n" +
        "duration = " + duration + "" + width + "\n" +
        "height = " + height + "" + metaFps + "\n" +
        "host = " + host + "" + ip + "\n" +
        "downloadSpeed = " + mDownloadSpeed + "\n" +
        "bitrate = " + videoBitrate + "\n" +
        "playableDurationMs = " + playableDuration + "\n" +
        "audioBitrate = " + audioBitrate + "\n" +
        "audioCacheDurationMs = " + audioCacheDurationMs + "\n" +
        "audioCacheBytes = " + audioCacheBytes + "\n" +
        "videoCacheDurationMs = " + videoCacheDurationMs + "\n" +
        "videoCacheBytes = " + videoCacheBytes + "\n" +
        "videoDecodeFps = " + videoDecodeFps + "\n" +
        "blockCnt = " + blockCnt + "\n" +
        "blockTimeMs = " + blockTimeMs + "\n" +
        "videoRenderDroppedFrame = " + videoRenderDroppedFrame + "\n" +
        "decodeDroppedFrame = " + decodeDroppedFrame + "\n" +
        "firstScreenCostDnsAnalyze = " + firstScreenCostDnsAnalyze + "\n" +
        "firstScreenCostHTTPConnect = " + firstScreenCostHTTPConnect + "\n" +
        "firstScreenCostOpenInput = " + firstScreenCostOpenInput + "\n" +
        "firstScreenCostFindStreamInfo = " + firstScreenCostFindStreamInfo + "\n" +
        "firstScreenCostDecodeFirstFrame = " + firstScreenCostDecodeFirstFrame + "\n" +
        "stepCostFirstFrameReceived = " + stepCostFirstFrameReceived + "\n";
  }
}
