/*
 * Wraps a response body so that reads from its stream pass through a ProgressInputStream that
 * reports to a ProgressListener, while length and type come straight from the wrapped body. The
 * listener may be set before or after the stream is first requested. setProgressListener forwards
 * the listener to a stream that already exists, and source() hands the stored listener to a stream
 * it builds.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.InputStream;

public class ProgressResponseBody extends ResponseBody{
    public static ChangeQuickRedirect changeQuickRedirect;
    public ResponseBody delegate;
    /**
     * Built lazily on the first source() call that gets a stream from the delegate, then reused so
     * later calls return the same wrapper.
     */
    public ProgressInputStream progressSource = null;
    public ProgressListener progressListener = null;

    public ProgressResponseBody(ResponseBody responseBody) {
        Object[] objArr = new Object[]{responseBody};
        ChangeQuickRedirect changeQuickRedirect = ProgressResponseBody.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3011364)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3011364);
        } else {
            this.delegate = responseBody;
        }
    }

    public void setProgressListener(ProgressListener progressListener) {
        Object[] objArr = new Object[]{progressListener};
        ChangeQuickRedirect changeQuickRedirect = ProgressResponseBody.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13901558)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13901558);
            return;
        }
        // Stored even when no stream exists yet, so source() can attach it later.
        this.progressListener = progressListener;
        ProgressInputStream progressInputStream = this.progressSource;
        if (progressInputStream != null) {
            progressInputStream.setListener(progressListener);
        }
    }

    @Override
    public InputStream source() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ProgressResponseBody.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 895478)) {
            return (InputStream) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 895478);
        }
        if (this.progressSource == null) {
            InputStream inputStream = this.delegate.source();
            // If the delegate returns no stream, nothing is cached and null is returned; the next
            // call asks the delegate again.
            if (inputStream != null) {
                this.progressSource = new ProgressInputStream(inputStream);
                this.progressSource.setListener(this.progressListener);
            }
        }
        return this.progressSource;
    }

    @Override
    public long contentLength() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ProgressResponseBody.changeQuickRedirect;
        // Reports the delegate's declared length, which does not depend on how many bytes have
        // been read through the wrapper.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1325916) ? ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1325916)).longValue() : this.delegate.contentLength();
    }

    @Override
    public String contentType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ProgressResponseBody.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13334880) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13334880) : this.delegate.contentType();
    }
}
