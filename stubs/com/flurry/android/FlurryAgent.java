// Stand-in for the Flurry analytics SDK (com.flurry.android.FlurryAgent), which is not served:
// an analytics service is not rebuilt here, so sessions and page views are written to the log.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    private FlurryAgent() {
    }

    public static void onStartSession(Context context, String apiKey) {
        Log.i(TAG, "session start " + (context == null ? "" : context.getClass().getSimpleName()));
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "session end " + (context == null ? "" : context.getClass().getSimpleName()));
    }

    public static void onPageView() {
        Log.i(TAG, "page view");
    }
}
