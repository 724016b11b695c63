package com.dianping.horai.sound.broadcastplayer;

/**
 * What AudioPlayerManager reports about the one file it plays. onPrepared and onPlayStateChanged
 * are optional for a listener.
 */
public interface AudioPlayCallback {

    /** The file is prepared and starts to play. */
    default void onPrepared(boolean playNow) {
    }

    default void onPlayStateChanged(boolean isPlaying) {
    }

    void onComplete();

    /** Stopped before its end. */
    void onStop();

    void onError();
}
