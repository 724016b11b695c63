// Stand-in for the Cronet fork; no native engine here, so the engine reports unavailable and callers fall back to their other network path.
package org.chromium.meituan.net;

import java.nio.ByteBuffer;

/** One request of the engine. */
public abstract class x {
    /** The request's progress callbacks; exactly one of onSucceeded, onFailed and onCanceled ends it. */
    public abstract static class b {
        public abstract void onRedirectReceived(x request, y info, String newLocationUrl);

        public abstract void onResponseStarted(x request, y info);

        public abstract void onReadCompleted(x request, y info, ByteBuffer byteBuffer);

        public abstract void onSucceeded(x request, y info);

        public abstract void onFailed(x request, y info, e error);

        /** Called after cancel(); by default there is nothing to release. */
        public void onCanceled(x request, y info) {
        }
    }
}
