package com.sankuai.xm.ui.action.actionInterface;

import android.content.Context;

/**
 * Handles a tap on the right-hand image of a screen's title bar. tag names the screen the tap
 * came from (or a link the title bar carries); screens that pass nothing give null.
 */
public interface RightImgClickListener {
    void onClick(Context context, String tag);

    default void onClick(Context context) {
        onClick(context, null);
    }
}
