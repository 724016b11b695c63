/*
 * Relays share results back to a JS handler delegate and holds it only through a weak reference,
 * so the listener does not keep it alive. On success it wraps the chosen channel in a TTShare and
 * calls successCallback. On failure it wraps the error code and message and calls failCallback.
 * Each path logs under the "zh_share" tag first. If the delegate has been collected by then, the
 * result is dropped without logging.
 */
package unnamed;

import com.dianping.titans.js.IJSHandlerDelegate;
import com.dianping.titansmodel.TTShare;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class WeakShareListener extends ShareListenerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The garbage collector clears this once nothing else holds the delegate, so every callback
     * checks get() for null.
     */
    public WeakReference<IJSHandlerDelegate<TTShare>> delegateRef;

    static {
        com.meituan.android.paladin.a.c(3180668639931510105L);
    }

    public WeakShareListener(IJSHandlerDelegate<TTShare> delegate) {
        Object[] args = {delegate};
        ChangeQuickRedirect redirect = WeakShareListener.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14482360)) {
            PatchProxy.accessDispatch(args, this, redirect, 14482360);
            return;
        }
        this.delegateRef = new WeakReference<>(delegate);
    }

    @Override
    public void onShareComplete(int useChannel) {
        Object[] args = {useChannel};
        ChangeQuickRedirect redirect = WeakShareListener.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15516332)) {
            PatchProxy.accessDispatch(args, this, redirect, 15516332);
            return;
        }
        // The reference is read once into a local, so the delegate cannot be collected between the
        // null check and the call.
        IJSHandlerDelegate<TTShare> delegate = this.delegateRef.get();
        if (delegate != null) {
            // Only channel is set on success; the error fields keep their defaults.
            TTShare resultData = new TTShare();
            resultData.channel = useChannel;
            LogHelper2.logInfo("zh_share", "onSucceed_channel: " + useChannel);
            delegate.successCallback(resultData);
        }

    }

    @Override
    public void onShareFailed(int errorCode, String errString) {
        Object[] args = {errorCode, errString};
        ChangeQuickRedirect redirect = WeakShareListener.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14454186)) {
            PatchProxy.accessDispatch(args, this, redirect, 14454186);
            return;
        }
        IJSHandlerDelegate<TTShare> delegate = this.delegateRef.get();
        if (delegate != null) {
            // Only the error fields are set here; channel keeps its default.
            TTShare resultData = new TTShare();
            resultData.errorCode = errorCode;
            resultData.errorMsg = errString;
            LogHelper2.logInfo("zh_share", "onFailed: " + errorCode);
            delegate.failCallback(resultData);
        }

    }
}
