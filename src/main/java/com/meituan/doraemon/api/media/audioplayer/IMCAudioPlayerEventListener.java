/*
 * Audio player listener: integer play-state constants, a source-only IntDef annotation that limits
 * ints to those constants, and one callback per state plus progress updates.
 */
package com.meituan.doraemon.api.media.audioplayer;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IMCAudioPlayerEventListener {

    /**
     * STATE_ERROR is the only negative value, and the other states run from 0 to 7 in order.
     */
    static final int STATE_ERROR                 = -1;
    static final int STATE_IDLE                  = 0;
    static final int STATE_PREPARING             = 1;
    static final int STATE_PREPARED              = 2;
    static final int STATE_PLAYING               = 3;
    static final int STATE_PAUSED                = 4;
    static final int STATE_BUFFERING_PLAYING     = 5;
    static final int STATE_BUFFERING_PAUSED      = 6;
    static final int STATE_PLAYBACK_COMPLETED    = 7;




    /**
     * With SOURCE retention, PlayState only guides lint checks and is absent from the compiled
     * classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATE_ERROR, STATE_IDLE, STATE_PREPARING, STATE_PREPARED, STATE_PLAYING, STATE_PAUSED,
            STATE_BUFFERING_PLAYING, STATE_BUFFERING_PAUSED, STATE_PLAYBACK_COMPLETED})
    public @interface PlayState {}

    void onPlayError(int code, String message);

    void onPlayIdle();

    void onPlayPreparing();

    void onPlayPrepared();

    void onPlayPlaying();

    void onPlayPaused();

    /**
     * There are two buffering callbacks, split by whether the player was playing or paused.
     */
    void onPlayBufferingWhenPlaying();

    void onPlayBufferingWhenPaused();

    void onPlayCompleted();

    /**
     * Receives the current position and the total duration; this interface fixes no unit for them.
     */
    void onPlayProgressChange(int position, int duration);

}
