package com.dianping.videoview.listeners;

/**
 * Pairs with DpOnSeekStartListener; called when a seek finishes.
 */
public interface DpOnSeekCompletelistener {

    /**
     * MediaPlayer on seek completed callback
     */
    void onSeekComplete();
}
