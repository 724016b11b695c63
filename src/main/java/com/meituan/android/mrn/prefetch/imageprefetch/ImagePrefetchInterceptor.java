/*
 * Wraps a module request so that a successful response can drive image prefetching before it
 * reaches the caller's handler. The request proceeds through the chain with a substitute callback.
 * On success, the callback reads the options.mrnPrefetchImage object from the request JSON and
 * hands it, with the response data, to the prefetch manager singleton. It then forwards the
 * response unchanged. An exception in the prefetch step is reported and logged, and the response
 * is still delivered. Failures are forwarded untouched.
 */
package com.meituan.android.mrn.prefetch.imageprefetch;

import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.module.utils.MRNModuleCallback;
import com.meituan.android.mrn.network.MRNRequestModuleInterceptor;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class ImagePrefetchInterceptor implements MRNRequestModuleInterceptor {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-2987466290665285703L);
    }

    @Override
    public void intercept(Chain chain, MRNModuleCallback responseHandler) {
        Object[] args = {chain, responseHandler};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6645839)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6645839);
            return;
        }
        //监听请求，拿请求结果给到图片预下载的代码去处理
        chain.proceed(chain.getRequest(), new MRNModuleCallback() {
            @Override
            public void onSuccessResult(JSONObject data) {
                // Declared outside the try so the catch can report the bundle name if it was read
                // before the failure; otherwise the report carries null.
                String bundleName = null;
                try {
                    JSONObject request = chain.getRequest();
                    if (request != null) {
                        JSONObject options = request.optJSONObject("options");
                        if (options != null && options.has(MRNImagePrefetchManager.MRN_PREFETCH_IMAGE_CONFIG)) {
                            JSONObject mrnPrefetchImage = options.optJSONObject(MRNImagePrefetchManager.MRN_PREFETCH_IMAGE_CONFIG);
                            if (mrnPrefetchImage != null) {
                                // The chain's method fills in the request type only when the
                                // config lacks one. This writes into the request's own options
                                // object. prefetch later accepts only mapi or request here and
                                // reports anything else as invalid config.
                                if (!mrnPrefetchImage.has(MRNImagePrefetchManager.REQUEST_TYPE)) {
                                    mrnPrefetchImage.put(MRNImagePrefetchManager.REQUEST_TYPE, chain.getMethod());
                                }
                                bundleName = mrnPrefetchImage.optString("bundleName");
                                // prefetch only checks and queues work on this thread; script
                                // execution and downloads run on the manager's background thread,
                                // so the response is not held up by them.
                                MRNImagePrefetchManager.getInstance().prefetch(data, mrnPrefetchImage);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A request without options or without the mrnPrefetchImage key reaches the
                    // handler with nothing reported; only exceptions land here.
                    ImagePrefetchMonitor.reportImagePrefetchSuccess(false, bundleName, null, null, null,
                            ImagePrefetchMonitor.ErrorType.PROCESS_EXCEPTION);
                    FLog.e(MRNImagePrefetchManager.TAG, "MRN图片预下载异常", e);
                }
                //原有的Module调用逻辑
                responseHandler.onSuccessResult(data);
            }

            @Override
            public void onFailResult(String code, Throwable cause, JSONObject extras) {
                //原有的Module调用逻辑
                responseHandler.onFailResult(code, cause, extras);
            }
        });

    }


}
