package com.sankuai.xm.ui.action.actionInterface;

import android.content.Context;

import com.sankuai.xm.im.message.bean.IMMessage;

/**
 * Handles a tap on a message of one channel. Returns true when it consumed the tap, so the
 * default handling (preview, download, ...) is skipped.
 */
public interface MessageClickListener {
    boolean onClick(Context context, IMMessage message);
}
