/*
 * Combines MediaPlayer's prepared, completion and error callbacks into one type, so a single
 * object can track a whole playback.
 */
package com.sankuai.xm.pub;

import android.media.MediaPlayer;

public interface IAudioPlayListener
        extends MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    @Override
    void onCompletion(MediaPlayer mp);

    @Override
    boolean onError(MediaPlayer mp, int what, int extra);

    @Override
    void onPrepared(MediaPlayer mp);
}
