/*
 * Reports one flag telling whether an item is now showing.
 */
package com.dianping.shield.node.itemcallbacks;

public interface ItemStateListener {
    void onStateChanged(boolean isShowing);
}
