/*
 * Wraps a platform WebViewRenderProcess as an MTWebViewRenderProcess, holding it and forwarding
 * terminate to it.
 */
package unnamed;

import android.os.Build;
import android.webkit.WebViewRenderProcess;

import com.meituan.mtwebkit.MTWebViewRenderProcess;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebViewRenderProcessWrapper extends MTWebViewRenderProcess {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in the constructor; if a patch takes over that call, it stays null.
     */
    public WebViewRenderProcess delegate;

    static {
        com.meituan.android.paladin.a.c(7973585455152442986L);
    }

    public WebViewRenderProcessWrapper(WebViewRenderProcess webViewRenderProcess) {
        Object[] objArr = {webViewRenderProcess};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12215055)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12215055);
        } else {
            this.delegate = webViewRenderProcess;
        }
    }

    @Override // com.meituan.mtwebkit.MTWebViewRenderProcess
    public boolean terminate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9275840)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9275840)).booleanValue();
        }
        // WebViewRenderProcess.terminate exists only from API 29 (Q), so older devices get false
        // without touching the delegate. On 29 and up, the platform's result is returned, and the
        // delegate must be non-null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        return this.delegate.terminate();
    }
}
