/*
 * Declares playback, seeking, mute and progress-query operations that a media player control must
 * implement.
 */
package com.dianping.videoview.widget.control;

public interface MediaPlayerControl {
    boolean isMute();

    boolean isPlaying();

    void pause();

    void seekTo(int position);

    void setMute(boolean mute);

    void start();

    int getDuration();

    int getCurrentPosition();

    int getBufferPercentage();
}
