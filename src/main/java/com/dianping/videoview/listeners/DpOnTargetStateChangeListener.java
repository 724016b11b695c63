package com.dianping.videoview.listeners;

/**
 * Reports the requested target state, kept apart from the current state.
 */
public interface DpOnTargetStateChangeListener {

    /**
     * MediaPlayer target state change callback
     * @param targetState the new target state
     */
    void onTargetStateChange(int targetState);
}
