/*
 * Adapts an android.webkit.JsResult to MTJsResult. The receiver passed to the superclass forwards
 * completion, calling confirm on the wrapped result when getResult is true and cancel otherwise.
 */
package unnamed;

import android.webkit.JsResult;

import com.meituan.mtwebkit.MTJsResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class JsResultHandler extends MTJsResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3827195412351692819L);
    }

    public JsResultHandler(final JsResult jsResult) {
        super(new MTJsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(MTJsResult mtJsResult) {
                if (mtJsResult.getResult()) {
                    jsResult.confirm();
                } else {
                    jsResult.cancel();
                }
            }
        });
        // The replacement check runs only after super has registered the receiver, because a
        // constructor must call super first, so forwarding is set up even when the call is
        // dispatched.
        Object[] objArr = {jsResult};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4711939)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4711939);
        }
    }
}
