// Stand-in for the Cronet fork; no native engine here, so the engine reports unavailable and callers fall back to their other network path.
package org.chromium.meituan.net.impl;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.chromium.meituan.net.j;

import unnamed.HostResolver;

/** The engine builder's settings, read by CronetUrlRequestContext. */
public abstract class a extends j {
    /** The application context. */
    public final Context a;
    /** Hosts known to speak QUIC. */
    public final List<b> b = new ArrayList<>();
    /** Resolves host names for the engine; null until one is set. */
    public HostResolver e;
    /** Priority of the engine's network thread. */
    public int n = 10;

    protected a(Context context) {
        this.a = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** A host that speaks QUIC. */
    public static final class b {
        public final String a;

        public b(String host) {
            this.a = host;
        }
    }
}
