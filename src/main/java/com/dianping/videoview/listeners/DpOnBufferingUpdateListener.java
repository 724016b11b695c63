package com.dianping.videoview.listeners;

/**
 * Notified as buffered progress changes, with a percent value.
 */
public interface DpOnBufferingUpdateListener {

    /**
     * MediaPlayer on buffering update callback
     */
    void onBufferingUpdate(int percent);

}
