// Stand-in for the Cronet fork's base TraceEvent; no native engine here, so the engine reports unavailable and callers fall back to their other network path.
package org.chromium.meituan.base;

import android.os.Trace;

/** A scoped trace section: opened by b(name), closed by close() (try-with-resources). */
public final class TraceEvent implements AutoCloseable {
    /** android.os.Trace refuses section names longer than this. */
    private static final int MAX_NAME_LENGTH = 127;

    private TraceEvent(String name) {
        String section = name == null ? "TraceEvent" : name;
        if (section.length() > MAX_NAME_LENGTH) {
            section = section.substring(0, MAX_NAME_LENGTH);
        }
        Trace.beginSection(section);
    }

    /** Opens a trace section named name, for the current thread. */
    public static TraceEvent b(String name) {
        return new TraceEvent(name);
    }

    @Override
    public void close() {
        Trace.endSection();
    }
}
