package com.dianping.videoview.listeners;

/**
 * Notified when the player has finished preparing the media.
 */
public interface DpOnPreparedListener {

    /**
     * MediaPlayer prepared callback
     */
    void onPrepared();
}
