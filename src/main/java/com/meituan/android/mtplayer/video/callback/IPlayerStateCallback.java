package com.meituan.android.mtplayer.video.callback;

import com.meituan.android.mtplayer.video.error.PlayerError;

/**
 * Hears a player's state and progress. States: -1 error, 0 idle, 1 preparing, 2 prepared,
 * 3 playing, 4 paused, 5 buffering while playing, 6 buffering while paused, 7 completed.
 * Progress gives the first, second and third int as position, duration and buffered position in
 * milliseconds.
 */
public interface IPlayerStateCallback {

    void onPlayStateChanged(int state);

    /** The state with the player's error (null unless the state is -1). */
    default void onPlayStateChanged(int state, PlayerError error) {
        onPlayStateChanged(state);
    }

    void onPlayProgressChange(int position, int duration, int bufferedPosition);
}
