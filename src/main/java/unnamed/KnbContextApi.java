/*
 * Exposes a bridge API that focuses the web view of the host's knb context and reports the outcome
 * through an MsiContext callback. asyncInvoke checks the context on the calling thread. It then
 * hands the work to AsyncExecutor, and handleInvoke finishes there by calling onSuccess with null
 * or onError with code 500.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KnbContextApi extends KnbBaseApi implements AsyncAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-638259216686645547L);
    }

    /**
     * Runs on the AsyncExecutor thread. If focusWebView throws any Exception, its message goes to
     * onError with code 500 and onSuccess is not called.
     */
    private void handleInvoke(final MsiContext apiCallback) {
        Object[] objArr = {apiCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4517893)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4517893);
            return;
        }
        try {
            this.mKnbContext.focusWebView();
            apiCallback.onSuccess(null);
        } catch (Exception e) {
            apiCallback.onError(500, e.getMessage(), com.meituan.msi.api.e.d(57998));
        }
    }

    @Override
    public void asyncInvoke(final MsiContext apiCallback, Object obj) throws Exception {
        Object[] objArr = {apiCallback, obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12987111)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12987111);
        } else if (this.mKnbContext == null) {
            apiCallback.onError(500, "knbContext为空", com.meituan.msi.api.e.d(57998));
        } else {
            // asyncInvoke returns before the web view is focused. The callback fires later, from
            // the executor.
            AsyncExecutor.execute(new Runnable() {
                @Override
                public final void run() {
                    KnbContextApi.this.handleInvoke(apiCallback);
                }
            });
        }
    }

    public KnbContextApi(KnbHost knbHost) {
        super(knbHost);
        Object[] objArr = {knbHost};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4966835)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4966835);
        }
    }
}
