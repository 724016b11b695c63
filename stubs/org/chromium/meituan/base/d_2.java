// Stand-in for the Cronet fork's base Log; no native engine here, so the engine reports unavailable and callers fall back to their other network path.
package org.chromium.meituan.base;

import android.util.Log;

/** The fork's log wrapper: tags go out with the "cr_" prefix Chromium uses. */
public final class d_2 {
    private d_2() {
    }

    /** Logs a warning. */
    public static void c(String tag, String message) {
        Log.w("cr_" + tag, message);
    }
}
