package com.dianping.parrot.kit.commons;

import android.content.Context;

/**
 * Holds the application context for the emotion panel (emoji files, sizes); BellKit.init sets it.
 */
public class BellEmotionKit {

    public static Context context;

    public static void init(Context appContext) {
        context = appContext == null ? null : appContext.getApplicationContext();
        if (context == null) {
            context = appContext;
        }
    }

    public static Context getContext() {
        return context;
    }

    /** Converts dp to pixels with the display's density, rounded to the nearest pixel. */
    public static int dip2px(float dp) {
        float density = context == null ? 1f : context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
