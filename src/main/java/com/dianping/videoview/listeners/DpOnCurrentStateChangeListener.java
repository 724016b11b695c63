package com.dianping.videoview.listeners;

/**
 * Notified with the player's new current state as an int.
 */
public interface DpOnCurrentStateChangeListener {

    /**
     * MediaPlayer current state change callback
     * @param currentState the new current state
     */
    void onCurrentStateChange(int currentState);
}
