/*
 * Exposes one MSI method in the mrn scope that asks MRNManager to preload a JS bundle by name,
 * using the React application context resolved from the calling MsiContext. Success is reported
 * right after the preload call returns, and no preload callback is passed, so the caller never
 * learns whether the bundle actually loaded.
 */
package com.meituan.android.mrn.msi.api.preload;

import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.engine.MRNManager;
import com.meituan.android.mrn.msi.api.BaseMrnMsiApi;
import com.meituan.android.mrn.msi.api.preload.bean.PreloadRequest;
import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiApiMethod;

import unnamed.MsiContext;

public class PreloadApi extends BaseMrnMsiApi {

    public static final String TAG = "PreloadApi";

    static {
        Paladin.record(-1557784907303217997L);
    }

    @MsiApiMethod(name = "preLoadByBundleName", request = PreloadRequest.class, scope = "mrn")
    public void preLoadByBundleName(PreloadRequest params, MsiContext iMsiContext) {
        FLog.d(TAG, "preLoadByBundleName invoke:" + params.bundleName);
        // The fourth argument is the preload callback slot (MRNPreloadBizProvider passes an
        // IMRNPreLoadCallback there); passing null here drops both the success and the error
        // outcome.
        MRNManager.preLoadJsBundle(getReactApplicationContext(iMsiContext), params.bundleName, null, null, true);
        // Replies with a null payload regardless of the preload result; only an exception thrown
        // by the call above would skip this reply.
        iMsiContext.onSuccess(null);
    }
}
