package com.sankuai.xm.ui.action.actionInterface;

/**
 * Told when the video being played full screen is long-pressed.
 */
public interface OnVideoLongClickListener {
    void onLongClick();
}
