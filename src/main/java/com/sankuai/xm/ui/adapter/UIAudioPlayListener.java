/*
 * Joins MediaPlayer's completion, error and prepared callbacks into one listener type, so a single
 * object can receive all three.
 */
package com.sankuai.xm.ui.adapter;

import android.media.MediaPlayer;

public interface UIAudioPlayListener extends MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    @Override
    void onCompletion(MediaPlayer mp);

    @Override
    boolean onError(MediaPlayer mp, int what, int extra);

    @Override
    void onPrepared(MediaPlayer mp);
}
