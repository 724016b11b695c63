package com.dianping.videoview.listeners;

/**
 * Receives player lifecycle actions: resume, pause and stop.
 */
public interface DpOnActionEventListener {

    /**
     * MediaPlayer onResume callback
     */
    void onResume();

    /**
     * MediaPlayer onPause callback
     */
    void onPause();

    /**
     * MediaPlayer onStop callback
     */
    void onStop();
}
