// Stand-in for the Kwai performance-monitor SDK's entry (com.kwai.performance, shipped under its
// minified name), which is not served: init keeps the application context; no monitor runs here.
package com.kwai.performance.a.a.a;

import android.content.Context;

public class a {
    private static volatile Context context;

    /** Sets the monitor up with the application's context. */
    public static void a(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }
}
