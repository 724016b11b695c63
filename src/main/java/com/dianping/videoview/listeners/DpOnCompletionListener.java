package com.dianping.videoview.listeners;

/**
 * Notified when playback of the media has completed.
 */
public interface DpOnCompletionListener {

    /**
     * MediaPlayer when completed callback
     */
    void onCompletion();
}
