/*
 * Implements the container preload hook for MRN. Given a PreloadBizParam, it starts a JS bundle
 * preload through MRNManager and reports the outcome on the supplied PreloadCallback. Success goes
 * to onPreloadResult as a JSON object. Failures go to onPreloadStatus with a message and a code: 1
 * for problems detected here (an empty bundle name or a thrown exception) and 2 for errors
 * reported by the preload itself.
 */
package com.meituan.android.mrn.msi.api.preloadprovider;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.meituan.android.mrn.common.AppContextGetter;
import com.meituan.android.mrn.config.MRNErrorType;
import com.meituan.android.mrn.engine.MRNManager;
import com.meituan.android.mrn.engine.MRNPreRenderUtil;
import com.meituan.android.paladin.Paladin;
import com.meituan.msi.api.preload.IContainerPreloadBizProvider;
import com.meituan.msi.api.preload.PreloadBizParam;
import com.meituan.msi.api.preload.PreloadBizResp;

import unnamed.PreloadCallback;

public class MRNPreloadBizProvider implements IContainerPreloadBizProvider {
    static {
        Paladin.record(-1928901242673906056L);
    }

    @Override
    public void preloadBiz(final PreloadBizParam preloadBizParam, final PreloadCallback preloadCallback) {
        try {
            // TextUtils.isEmpty treats null and "" alike, so either one fails fast with status 1
            // before any preload work starts.
            if (TextUtils.isEmpty(preloadBizParam.bundleName)) {
                preloadCallback.onPreloadStatus("mrnPreload fail", 1);
                return;
            }
            // Uses the application-wide context, not an activity, and passes the same trailing
            // true as PreloadApi does.
            MRNManager.preLoadJsBundle(AppContextGetter.getContext(), preloadBizParam.bundleName, null, new MRNPreRenderUtil.IMRNPreLoadCallback() {
                        @Override
                        public void onPreLoadSuccess() {
                            // Builds {"mrnPreload":"success","bundleName":<requested name>} as the
                            // result payload, echoing back the bundle that was asked for.
                            PreloadBizResp preloadBizResp = new PreloadBizResp();
                            preloadBizResp.preloadResp = new JsonObject();
                            preloadBizResp.preloadResp.addProperty("mrnPreload", "success");
                            preloadBizResp.preloadResp.addProperty("bundleName", preloadBizParam.bundleName);
                            preloadCallback.onPreloadResult(preloadBizResp);
                        }

                        @Override
                        public void onPreLoadError(MRNErrorType mrnErrorType) {
                            // Status 2 keeps errors reported by the preload apart from the locally
                            // detected status 1 failures; the error type is appended through its
                            // string form.
                            preloadCallback.onPreloadStatus("mrnPreload fail, mrnErrorType: "+ mrnErrorType, 2);
                        }
                    }, true);
        } catch (Throwable e) {
            // Any Throwable, including the one from a null preloadBizParam, is turned into status
            // 1 with the exception message appended.
            preloadCallback.onPreloadStatus("mrnPreload fail, " + e.getMessage(), 1);
        }
    }
}
