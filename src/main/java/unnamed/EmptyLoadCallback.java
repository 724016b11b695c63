/*
 * A PrefetchCallback2 whose completion, progress, success and error callbacks all do nothing, for
 * callers that must supply a callback but need no result.
 */
package unnamed;

import com.meituan.android.knb.protocol.KnbError;
import com.meituan.robust.ChangeQuickRedirect;

public class EmptyLoadCallback implements PrefetchCallback2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5601765278769357148L);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onProgressChanged(int progress) {
    }

    @Override
    public void onSuccess(String t) {
    }

    @Override
    public void onError(KnbError e) {
    }
}
