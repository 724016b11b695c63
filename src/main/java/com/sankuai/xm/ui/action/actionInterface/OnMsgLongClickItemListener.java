package com.sankuai.xm.ui.action.actionInterface;

import android.content.Context;

import com.sankuai.xm.ui.adapter.UIMessage;

/**
 * Handles the choice of an item of a message's long-click menu. pos is the item chosen and
 * clickedViewId the view that was long-clicked. Returns the action to take, or -1 for none.
 */
public interface OnMsgLongClickItemListener {
    int onLongClickItemChoosed(Context context, UIMessage msg, int pos, int clickedViewId);
}
