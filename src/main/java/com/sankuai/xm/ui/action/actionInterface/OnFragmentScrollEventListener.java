package com.sankuai.xm.ui.action.actionInterface;

import android.support.v4.app.Fragment;

/**
 * Told when the user swipes the chat screen in from its left edge.
 */
public interface OnFragmentScrollEventListener {
    void onScrollFromLeft(Fragment fragment);
}
