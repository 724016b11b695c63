/*
 * Passes the prefetch response and request to the image prefetch manager and always returns
 * resData itself. Image prefetching therefore never changes the data handed back, and it is
 * registered under "mrn_image_prefetch".
 */
package com.meituan.android.mrn.prefetch.responseProcessor;

import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.prefetch.imageprefetch.ImagePrefetchMonitor;
import com.meituan.android.mrn.prefetch.imageprefetch.MRNImagePrefetchManager;
import com.meituan.android.paladin.Paladin;

import org.json.JSONObject;

/**
 * @description 图片预下载处理器
 */
public class ImagePrefetchResProcessor extends IPrefetchResProcessor {

    static {
        Paladin.record(7749422556536677890L);
    }

    @Override
    public JSONObject responseProcess(JSONObject resData, JSONObject prefetchRequest, String version) {
        try {
            MRNImagePrefetchManager.getInstance().prefetch(resData, prefetchRequest);
        } catch (Exception e) {
            // On any exception, the bundle name is read only when the request is non-null and has
            // the key; otherwise null is reported. The failure is recorded as PROCESS_EXCEPTION
            // and swallowed, so the caller still receives resData.
            String bundleName = null;
            if (null != prefetchRequest && prefetchRequest.has("bundleName")) {
                bundleName = prefetchRequest.optString("bundleName");
            }
            ImagePrefetchMonitor.reportImagePrefetchSuccess(false, bundleName, null, null, null, ImagePrefetchMonitor.ErrorType.PROCESS_EXCEPTION);
            FLog.e("MRNImagePrefetch", "MRN图片预下载异常", e);
        }
        return resData;
    }

    @Override
    public String responseProcessorName() {
        return "mrn_image_prefetch";
    }
}
