package com.sankuai.xm.ui.action.actionInterface;

import android.content.Context;

import com.sankuai.xm.ui.adapter.UIMessage;

/**
 * Told when a picture shown large is long-pressed.
 */
public interface PictureLongClickListener {
    void onLongClick(Context context, UIMessage message);
}
