package com.meituan.android.base.ui;

import android.content.Context;

public class ContentViewManager {

    /** A length in dp as whole pixels of the context's display, rounded to the nearest. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
