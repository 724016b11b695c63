/*
 * Combines MediaPlayer's error, completion and prepared callbacks into one type, so a single
 * listener object can be registered for all three.
 */
package com.sankuai.xm.im;

import android.media.MediaPlayer;

/**
 * 音频播放回调
 */

public interface IAudioPlayListener extends MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    @Override
    void onCompletion(MediaPlayer mp);

    @Override
    void onPrepared(MediaPlayer mp);

    @Override
    boolean onError(MediaPlayer mp, int what, int extra);
}
