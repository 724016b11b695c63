// Stand-in for the Cronet fork; no native engine here, so the engine reports unavailable and callers fall back to their other network path.
package org.chromium.meituan.net;

import java.io.IOException;

/** A request's failure, as the engine reports it. */
public abstract class e extends IOException {
    protected e(String message, Throwable cause) {
        super(message, cause);
    }
}
