package com.meituan.android.mtplayer.video.callback;

import com.meituan.android.mtplayer.video.error.PlayerError;

/**
 * A state callback to extend: a subclass overrides the states it hears (with the error of an error
 * state) and the progress it wants; the rest is heard and dropped.
 */
public abstract class BasePlayerStateCallback implements IPlayerStateCallback {

    @Override
    public void onPlayStateChanged(int state) {
        onPlayStateChanged(state, null);
    }

    @Override
    public void onPlayStateChanged(int state, PlayerError error) {
    }

    @Override
    public void onPlayProgressChange(int position, int duration, int bufferedPosition) {
    }
}
