/*
 * Adapts the platform android.webkit.SslErrorHandler to MTSslErrorHandler by forwarding cancel and
 * proceed to the wrapped handler, unless PatchProxy dispatches the call.
 */
package unnamed;

import android.webkit.SslErrorHandler;

import com.meituan.mtwebkit.MTSslErrorHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SslErrorHandlerWrapper extends MTSslErrorHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SslErrorHandler sslErrorHandler;

    static {
        com.meituan.android.paladin.a.c(-37228889991957740L);
    }

    /**
     * The handler is stored without a null check, and cancel and proceed dereference it, so a null
     * handler only fails once one of them is called.
     */
    public SslErrorHandlerWrapper(SslErrorHandler sslErrorHandler) {
        Object[] args = {sslErrorHandler};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7196718)) {
            PatchProxy.accessDispatch(args, this, redirect, 7196718);
        } else {
            this.sslErrorHandler = sslErrorHandler;
        }
    }

    @Override // com.meituan.mtwebkit.MTSslErrorHandler
    public void cancel() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4064735)) {
            PatchProxy.accessDispatch(args, this, redirect, 4064735);
        } else {
            this.sslErrorHandler.cancel();
        }
    }

    @Override // com.meituan.mtwebkit.MTSslErrorHandler
    public void proceed() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4042167)) {
            PatchProxy.accessDispatch(args, this, redirect, 4042167);
        } else {
            // Continues the load despite the certificate error, as the platform handler does.
            this.sslErrorHandler.proceed();
        }
    }
}
