package com.sankuai.xm.imui.common.util;

import android.content.Context;

/**
 * Screen, keyboard and formatting helpers of the IM UI: the chat kit's, plus screen width and
 * copying text.
 */
public class UiUtils extends com.sankuai.xm.chatkit.util.UiUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getPhoneWidth(Context context) {
        return getScreenWidth(context);
    }

    /** Copies text to the clipboard. */
    public static void copyText(Context context, CharSequence text) {
        setText(context, text);
    }
}
