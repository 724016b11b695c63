/*
 * Adapts an Android JsPromptResult to the MTJsPromptResult type. Text confirmations are passed
 * straight to the wrapped result through confirm(String), while the receiver handed to the
 * superclass turns a completed MTJsResult into confirm() when getResult() is true and cancel()
 * otherwise.
 */
package unnamed;

import android.webkit.JsPromptResult;

import com.meituan.mtwebkit.MTJsPromptResult;
import com.meituan.mtwebkit.MTJsResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Wrapper of {@link JsPromptResult} based on {@link MTJsPromptResult}
 */
public class JsPromptResultWrapper extends MTJsPromptResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    public JsPromptResult delegate;

    static {
        com.meituan.android.paladin.a.c(-4370501243657194352L);
    }

    /**
     * Forwards the completed result to the wrapped prompt result.
     *
     * @param promptResult
     */
    public JsPromptResultWrapper(JsPromptResult promptResult) {
        // The receiver has to be built inside the super call, before any field can be set, so it
        // captures the constructor parameter instead of reading delegate.
        super(new MTJsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(MTJsResult mtJsResult) {
                if (mtJsResult.getResult()) {
                    promptResult.confirm();
                } else {
                    promptResult.cancel();
                }
            }
        });


        ChangeQuickRedirect changeQuickRedirect = JsPromptResultWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{promptResult}, this, changeQuickRedirect, 6623333)) {
            PatchProxy.accessDispatch(new Object[]{promptResult}, this, changeQuickRedirect, 6623333);
            return;
        }
        delegate = promptResult;

    }

    @Override
    public void confirm(String result) {
        ChangeQuickRedirect changeQuickRedirect = JsPromptResultWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, 8142212)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, 8142212);
        } else {
            // The text goes to the wrapped Android result unchanged, so the page receives exactly
            // this string.
            delegate.confirm(result);
        }
    }
}
