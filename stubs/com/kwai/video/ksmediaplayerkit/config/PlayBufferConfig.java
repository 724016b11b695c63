// Stand-in for the StreamLake (Kuaishou) media player SDK (com.kwai.video.ksmediaplayerkit), which is
// not served and whose native engine this host lacks: only the members the app calls.
package com.kwai.video.ksmediaplayerkit.config;

/** Buffering thresholds handed to the player builder; 0 leaves the engine's default. */
public class PlayBufferConfig {
    public int playBlockBufferMs;
    public int maxBlockBufferCostMs;
    public int maxBufferTimeBspMs;
    public int maxBufferDurationMs;
}
