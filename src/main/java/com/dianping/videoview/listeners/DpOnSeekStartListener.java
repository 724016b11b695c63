package com.dianping.videoview.listeners;

/**
 * Called when a seek begins; DpOnSeekCompletelistener reports its end.
 */
public interface DpOnSeekStartListener {

    /**
     * MediaPlayer on seek start callback
     */
    void onSeekStart();
}
