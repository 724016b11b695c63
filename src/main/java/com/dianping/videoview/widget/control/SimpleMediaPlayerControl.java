/*
 * Extends the basic control with fullscreen state, a fullscreen toggle, and overloads of pause,
 * seek, mute and start that take a fromUser flag.
 */
package com.dianping.videoview.widget.control;

public interface SimpleMediaPlayerControl extends MediaPlayerControl {
    boolean isFullscreen();

    void pause(boolean fromUser);

    void seekTo(int position, boolean fromUser);

    void setFullscreenEnabled(boolean enabled);

    void setMute(boolean mute, boolean fromUser);

    void start(boolean fromUser);

    void start(boolean fromUser, int position);
}
