package com.sankuai.meituan.ditto.base.platform.player.audio.track;

/**
 * What an audio player of the ditto bridge reports while it loads and plays a track.
 */
public interface IDttAudioPlayerEventListener {

    void onPlayError(int errorCode, String errorMsg);

    /** Position and length of the track, in milliseconds, while it plays. */
    void onPlayProgressChange(int currentDuration, int totalDuration);

    void onPlayBufferingWhenPaused();

    void onPlayBufferingWhenPlaying();

    void onPlayCompleted();

    void onPlayIdle();

    void onPlayPaused();

    void onPlayPlaying();

    void onPlayPrepared();

    void onPlayPreparing();
}
