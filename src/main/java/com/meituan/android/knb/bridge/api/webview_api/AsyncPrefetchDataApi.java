/*
 * Asynchronous bridge action that fetches prefetched data by prefetch id and key and returns it
 * once the prefetch helper calls back. The request must be a PrefetchDataRequest with both fields
 * non-empty, otherwise a 400 error is sent at once. In the listener, a null result or a status
 * other than loading or success becomes a 500 error. Otherwise a prefetch performance request goes
 * out through the host's loader, a success status also records a load stage, and the data is
 * returned to the page.
 */
package com.meituan.android.knb.bridge.api.webview_api;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.android.data.prefetch.protocol.PrefetchData;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.msi.api.e;

import unnamed.AsyncAction;
import unnamed.KnbHost;
import unnamed.KnbBaseApi;
import unnamed.KnbRaptorReporter;
import unnamed.MsiContext;
import unnamed.OnPrefetchListener;
import unnamed.PrefetchHelper;

@Keep
public class AsyncPrefetchDataApi extends KnbBaseApi implements AsyncAction {
    public AsyncPrefetchDataApi(KnbHost context) {
        super(context);
    }
    @Keep
    @Override
    public void asyncInvoke(final MsiContext msiContext, Object data) throws Exception {
        if (!(data instanceof PrefetchDataRequest)) {
            msiContext.onError(400, "参数格式错误", e.d(29999));
            return;
        }
        PrefetchDataRequest request = (PrefetchDataRequest) data;
        String key = request.key;
        String prefetchId = request.prefetchId;
        if (TextUtils.isEmpty(prefetchId) || TextUtils.isEmpty(key)) {
            msiContext.onError(400, "参数错误", e.d(29999));
            return;
        }
        PrefetchHelper.prefetch(prefetchId, key, new OnPrefetchListener() {
            @Override
            public void onPrefetchResult(PrefetchData data) {
                if (null == data) {
                    msiContext.onError(500, "fail", e.d(57998));
                    KnbLog.error("knb_bridge", "prefetch-log", "async invoke:response is null");
                    return;
                }
                // Both loading and success reach the caller. Any other status, including a null
                // one, is sent back as the error message.
                if (!TextUtils.equals(data.getStatus(), "loading") && !TextUtils.equals(data.getStatus(), "success")) {
                    msiContext.onError(500, data.getStatus(), e.d(57998));
                    KnbLog.error("knb_bridge", "prefetch-log", "async invoke:response status exception " + data);
                    return;
                }
                KnbRaptorReporter loader = mKnbContext.getLoader();
                loader.sendApiRequest(loader.getPerformanceParams("prefetch"));
                // Only the success status records the load-success stage; loading still sends the
                // performance request above.
                if (TextUtils.equals(data.getStatus(), "success")) {
                    mKnbContext.getLoader().reportLoadStage("knb.prefetch.load.success");
                }
                msiContext.onSuccess(data);
                KnbLog.info("knb_bridge", "prefetch-log", "async invoke:" + data);
            }
        });
    }
}
