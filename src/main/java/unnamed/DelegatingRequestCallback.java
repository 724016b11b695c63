/*
 * Forwards to a wrapped instance of the same base type: getExecutor returns the delegate's
 * executor, which is also handed to the base constructor, and onRequestFinished passes each
 * argument straight through.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class DelegatingRequestCallback extends org.chromium.meituan.net.t.a {
    public final org.chromium.meituan.net.t.a delegate;

    public DelegatingRequestCallback(org.chromium.meituan.net.t.a delegate) {
        super(delegate.getExecutor());
        this.delegate = delegate;
    }

    @Override
    public final Executor getExecutor() {
        return delegate.getExecutor();
    }

    @Override
    public final void onRequestFinished(org.chromium.meituan.net.t requestInfo) {
        delegate.onRequestFinished(requestInfo);
    }
}
