/*
 * Lets the container start an MSC preload. preloadBiz reads the optional preloadWebView and scene
 * values from the request's extra JSON and passes them, with the bundle and page names, to the
 * shared PreloadManager. It then translates the asynchronous outcome for the caller: errors and
 * cancellation are reported as numeric statuses through onPreloadStatus, and success becomes a
 * JSON response sent through onPreloadResult.
 */
package com.meituan.msc.modules.api.msi.preload;

import com.google.gson.JsonObject;
import com.meituan.android.paladin.a;
import com.meituan.msc.modules.api.ApiException;
import com.meituan.msc.modules.preload.PreloadResultData;
import com.meituan.msc.modules.preload.PreloadManager;
import com.meituan.msi.api.preload.IContainerPreloadBizProvider;
import com.meituan.msi.api.preload.PreloadBizParam;
import com.meituan.msi.api.preload.PreloadBizResp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.PreloadCallback;
import unnamed.RequestCallback4;

/**
 * msc提供给容器的预创建方法
 */
public class MscPreloadProvider implements IContainerPreloadBizProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-2871260200197688181L);
    }

    @Override
    public void preloadBiz(final PreloadBizParam preloadBizParam, final PreloadCallback preloadCallback) {
        Object[] objArr = {preloadBizParam, preloadCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5554140)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5554140);
            return;
        }
        //解析扩展参数
        JsonObject jsonObject = preloadBizParam.extra;
        // Both extras are optional. A null extra object or a missing key keeps the defaults, false
        // and null. A key whose value is not a JSON primitive, including an explicit JSON null,
        // makes the Gson getter throw.
        boolean preloadWebView = false;
        if (jsonObject != null && jsonObject.get("preloadWebView") != null) {
            preloadWebView = jsonObject.get("preloadWebView").getAsBoolean();
        }
        String scene = null;
        if (jsonObject != null && jsonObject.get("scene") != null) {
            scene = jsonObject.get("scene").getAsString();
        }
        // The bundle name fills the app id slot and the page name the target path slot, the same
        // slots PreloadApi fills from appId and targetPath. The null and false arguments are fixed
        // in both callers.
        PreloadManager.getInstance().preload(preloadBizParam.bundleName, preloadBizParam.pageName, preloadWebView, null, scene, false,
                new RequestCallback4<PreloadResultData>() {
                    @Override //unnamed.RequestCallback4
                    public void onError(String str, Exception exc) {
                        int errorCode;
                        boolean isApiException = exc instanceof ApiException;
                        // Only ApiException codes 800000500 and 800000501 map to status 1, the
                        // status onCancel also uses. Any other code, or any exception that is not
                        // an ApiException, maps to status 2; for example, an ApiException with
                        // code 800000200 gives status 2. The error message str is passed through
                        // unchanged.
                        if (isApiException && (((errorCode = ((ApiException) exc).getErrorCode()) == 800000500 || errorCode == 800000501))) {
                            preloadCallback.onPreloadStatus(str, 1);
                        } else {
                            preloadCallback.onPreloadStatus(str, 2);
                        }
                    }

                    @Override // unnamed.RequestCallback4
                    public void onSuccess(PreloadResultData preloadResultData) {
                        PreloadBizResp preloadBizResp = new PreloadBizResp();
                        preloadBizResp.preloadResp = new JsonObject();
                        // mscPreload is always set to success. The app id, target path and WebView
                        // flag are echoed from the preload result, with the flag boxed for
                        // addProperty.
                        preloadBizResp.preloadResp.addProperty("mscPreload", "success");
                        preloadBizResp.preloadResp.addProperty("appId", preloadResultData.getAppId());
                        preloadBizResp.preloadResp.addProperty("targetPath", preloadResultData.getTargetPath());
                        preloadBizResp.preloadResp.addProperty("preloadWebView", Boolean.valueOf(preloadResultData.isPreloadWebView()));
                        preloadCallback.onPreloadResult(preloadBizResp);
                    }

                    @Override // unnamed.RequestCallback4
                    public void onCancel() {
                        // Cancellation is reported as status 1 with a fixed message, the same
                        // status as the two special error codes above.
                        preloadCallback.onPreloadStatus("msc runtime exist, preload cancel!", 1);
                    }
                });
    }
}
