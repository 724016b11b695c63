/*
 * Callbacks for a prefetch: a token on success, a KnbError on failure, progress as a percent, and
 * completion.
 */
package unnamed;

import com.meituan.android.knb.protocol.KnbError;

public interface PrefetchCallback2 {
    void onSuccess(String prefetchToken);

    void onError(KnbError errorCode);

    void onProgressChanged(int percent);

    void onComplete();
}
