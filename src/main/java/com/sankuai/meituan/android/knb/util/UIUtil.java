package com.sankuai.meituan.android.knb.util;

import android.content.Context;
import android.widget.Toast;

/** Small screen helpers of the web container. */
public class UIUtil {

    /** The status bar height in pixels, from the platform's dimen; 0 when it has none. */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Shows the text in a short toast; nothing without a context or text. */
    public static void showShortToast(Context context, CharSequence text) {
        if (context == null || text == null || text.length() == 0) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
