// Stand-in for the Cronet fork; no native engine here, so the engine reports unavailable and callers fall back to their other network path.
package org.chromium.meituan.net.d_2;

import android.content.Context;

import org.chromium.meituan.net.j;

import unnamed.HandlerEngineBuilder;

/** Makes the engine's builder. */
public final class a {
    private a() {
    }

    public static j a(Context context) {
        return new HandlerEngineBuilder(context);
    }
}
