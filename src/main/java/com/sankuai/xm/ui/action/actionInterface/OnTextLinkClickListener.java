package com.sankuai.xm.ui.action.actionInterface;

import android.content.Context;

/**
 * Handles taps on links and phone numbers inside message text. Each returns true when it handled
 * the tap, so the default handling is skipped.
 */
public interface OnTextLinkClickListener {
    boolean onLinkClick(Context context, String url);

    boolean onNumberClick(Context context, String number);
}
