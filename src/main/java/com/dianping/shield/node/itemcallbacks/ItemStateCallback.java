package com.dianping.shield.node.itemcallbacks;

/**
 * Has one method, so a lambda can implement it.
 */
public interface ItemStateCallback {
    /**
     * onStateChanged
     * @param isNewState to judge whether it is a new state(current) or oldState
     */
    void onStateChanged(boolean isNewState);
}
