/*
 * Forwards share outcomes to a JS bridge handler as TTShare objects. The constructor stores the
 * handler weakly. Each callback builds a fresh TTShare, logs it and calls successCallback or
 * failCallback on the handler if it is still reachable. BaseShareListener.share picks which
 * callback runs from the share status.
 */
package com.sankuai.merchant.h5.listener;

import com.dianping.titans.js.IJSHandlerDelegate;
import com.dianping.titansmodel.TTShare;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.h5.util.LogUtils2;

import java.lang.ref.WeakReference;

public class JsShareListener extends BaseShareListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Held weakly so this listener does not keep the handler alive; once the handler is collected,
     * results are dropped without any callback.
     */
    public WeakReference<IJSHandlerDelegate<TTShare>> delegateRef;

    static {
        com.meituan.android.paladin.b.a("76f852bc66823da75adc53fac9d590fe");
    }

    public JsShareListener(IJSHandlerDelegate<TTShare> iJSHandlerDelegate) {
        Object[] objArr = {iJSHandlerDelegate};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy handles this call, the field assignment below is skipped and the patch is
        // responsible for it.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "51785d72c142f2288d83e5721bd31580", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "51785d72c142f2288d83e5721bd31580");
            return;
        }
        this.delegateRef = new WeakReference<>(iJSHandlerDelegate);
    }

    @Override // com.sankuai.merchant.h5.listener.BaseShareListener
    public void onShareSucceeded(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6c7b2c9850e6657d80b980818ecbc96d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6c7b2c9850e6657d80b980818ecbc96d");
            return;
        }
        // The weak reference is read again on every call; a null result means the handler is gone
        // and nothing is sent.
        IJSHandlerDelegate<TTShare> iJSHandlerDelegate = this.delegateRef.get();
        if (iJSHandlerDelegate != null) {
            TTShare tTShare = new TTShare();
            // Only channel is set on success; for example, a share type with ordinal 2 reaches the
            // page as channel 2.
            tTShare.channel = i;
            LogUtils2.logInfo("zh_share", "onSucceed_channel: " + tTShare.channel);
            iJSHandlerDelegate.successCallback(tTShare);
        }
    }

    @Override // com.sankuai.merchant.h5.listener.BaseShareListener
    public void onShareFailed(int i, String str) {
        Object[] objArr = {Integer.valueOf(i), str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "eaf63177d2063506367b9b2868a7120d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "eaf63177d2063506367b9b2868a7120d");
            return;
        }
        IJSHandlerDelegate<TTShare> iJSHandlerDelegate = this.delegateRef.get();
        if (iJSHandlerDelegate != null) {
            TTShare tTShare = new TTShare();
            // Only the error fields are set on failure; when called from BaseShareListener.share
            // these are -300 and "unshare".
            tTShare.errorCode = i;
            tTShare.errorMsg = str;
            LogUtils2.logInfo("zh_share", "onFailed: " + tTShare.errorCode);
            iJSHandlerDelegate.failCallback(tTShare);
        }
    }
}
