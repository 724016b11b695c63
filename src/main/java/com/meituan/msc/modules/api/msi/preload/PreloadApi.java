/*
 * Exposes preloading to MSI callers as the preloadMSCBiz method. The PreloadParam fields are
 * passed to the shared PreloadManager, and the asynchronous outcome is forwarded to the
 * MsiContext. Success hands back the PreloadResultData as is. Errors are converted by toResponse,
 * and cancellation becomes an error built from code 800000500 with a fixed message.
 */
package com.meituan.msc.modules.api.msi.preload;

import com.meituan.android.paladin.a;
import com.meituan.msc.modules.api.ApiException;
import com.meituan.msc.modules.preload.PreloadResultData;
import com.meituan.msc.modules.preload.PreloadManager;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.e;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.MscErrorMapper;
import unnamed.MsiContext;
import unnamed.RequestCallback4;

public class PreloadApi implements IMsiApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7379708861285983836L);
    }

    private e toResponse(Exception exc) {
        Object[] objArr = {exc};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14205691)) {
            return (e) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14205691);
        }
        // An ApiException is mapped through MscErrorMapper. Any other exception, or a mapping that
        // yields null, falls back to code 800000200.
        e msiError = exc instanceof ApiException ? MscErrorMapper.toMsiError((ApiException) exc) : null;
        return msiError == null ? e.d(800000200) : msiError;
    }

    @MsiApiMethod(name = "preloadMSCBiz", request = PreloadParam.class)
    public void preloadMSCBiz(PreloadParam preloadParam, final MsiContext msiContext) {
        Object[] objArr = {preloadParam, msiContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9064135)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9064135);
            return;
        }
        // The null fourth argument and false sixth argument match the call in MscPreloadProvider.
        PreloadManager.getInstance().preload(preloadParam.appId, preloadParam.targetPath, preloadParam.preloadWebView, null, preloadParam.scene, false,
                new RequestCallback4<PreloadResultData>() {
                    @Override // unnamed.RequestCallback4
                    public void onError(String str, Exception exc) {
                        msiContext.onError(str, PreloadApi.this.toResponse(exc));
                    }

                    @Override // unnamed.RequestCallback4
                    public void onSuccess(PreloadResultData preloadResultData) {
                        msiContext.onSuccess(preloadResultData);
                    }

                    @Override // unnamed.RequestCallback4
                    public void onCancel() {
                        // Built with e.e, unlike the e.d fallback in toResponse. Code 800000500 is
                        // one of the two codes MscPreloadProvider reports as status 1.
                        msiContext.onError("msc runtime exist, preload cancel!", e.e(800000500));
                    }
                });
    }
}
