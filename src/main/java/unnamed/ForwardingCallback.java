/*
 * Wraps another b and passes each of its six callbacks straight to that delegate with the same
 * arguments, adding no behavior of its own. Because the class and every override are final, the
 * forwarding cannot be changed by subclassing.
 */
package unnamed;

import org.chromium.meituan.net.e;
import org.chromium.meituan.net.x;
import org.chromium.meituan.net.x.b;
import org.chromium.meituan.net.y;

import java.nio.ByteBuffer;

public final class ForwardingCallback extends b {
    /**
     * The delegate is set once in the constructor and receives every call. A null delegate is not
     * checked here, so the first forwarded callback would throw.
     */
    public final b delegate;

    public ForwardingCallback(b delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onCanceled(x request, y responseInfo) {
        this.delegate.onCanceled(request, responseInfo);
    }

    @Override
    public final void onFailed(x request, y responseInfo, e error) {
        this.delegate.onFailed(request, responseInfo, error);
    }

    @Override
    public final void onReadCompleted(x request, y responseInfo, ByteBuffer byteBuffer) {
        // The buffer is passed on untouched, so the delegate sees the same position and limit this
        // method received.
        this.delegate.onReadCompleted(request, responseInfo, byteBuffer);
    }

    @Override
    public final void onRedirectReceived(x request, y responseInfo, String str) {
        this.delegate.onRedirectReceived(request, responseInfo, str);
    }

    @Override
    public final void onResponseStarted(x request, y responseInfo) {
        this.delegate.onResponseStarted(request, responseInfo);
    }

    @Override
    public final void onSucceeded(x request, y responseInfo) {
        this.delegate.onSucceeded(request, responseInfo);
    }
}
