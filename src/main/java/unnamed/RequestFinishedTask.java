/*
 * A Runnable that, when run, passes the stored info object to onRequestFinished on the delegate
 * reached through request.x.delegate.
 */
package unnamed;

import org.chromium.meituan.net.impl.CronetUrlRequest;

public final class RequestFinishedTask implements Runnable {
    public final CronetUrlRequest request;
    public final org.chromium.meituan.net.t info;
    
    public RequestFinishedTask(final CronetUrlRequest request, final org.chromium.meituan.net.t info) {
        this.request = request;
        this.info = info;
    }
    
    @Override
    public final void run() {
        this.request.x.delegate.onRequestFinished(this.info);
    }
}
