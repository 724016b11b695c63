/*
 * Synchronous form of the prefetch data bridge. It reads the data currently held for a prefetch id
 * and key, reports it through the MSI context and also returns it. Invalid input gives a 400 error
 * and a missing or unusable result gives a 500 error; in both cases EmptyResponse is returned as
 * the value. A loading or success result sends a prefetch performance request through the host's
 * loader, records a load stage on success, and is returned unchanged.
 */
package com.meituan.android.knb.bridge.api.webview_api;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.android.data.prefetch.protocol.PrefetchData;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.msi.api.e;
import com.meituan.msi.bean.EmptyResponse;

import unnamed.KnbHost;
import unnamed.KnbBaseApi;
import unnamed.KnbRaptorReporter;
import unnamed.MsiContext;
import unnamed.PrefetchHelper;
import unnamed.SyncMsiApi;

@Keep
public class SyncPrefetchDataApi extends KnbBaseApi implements SyncMsiApi {
    public SyncPrefetchDataApi(final KnbHost context) {
        super(context);
    }

    /**
     * Reports a 400 error and gives the synchronous caller EmptyResponse instead of data.
     */
    private EmptyResponse handleInvalidParam(MsiContext msiContext, String msg) {
        msiContext.onError(400, msg, e.d(29999));
        return EmptyResponse.INSTANCE;
    }

    /**
     * Works like handleInvalidParam but with status 500, for a prefetch result that is null or has
     * an unusable status.
     */
    private EmptyResponse handlePrefetchFailed(MsiContext msiContext, String msg) {
        msiContext.onError(500, msg, e.d(57998));
        return EmptyResponse.INSTANCE;
    }

    @Keep
    @Override
    public Object syncInvoke(MsiContext msiContext, Object data) throws Exception {
        if (!(data instanceof PrefetchDataRequest)) {
            return handleInvalidParam(msiContext, "参数格式错误");
        }
        PrefetchDataRequest request = (PrefetchDataRequest) data;
        String prefetchId = request.prefetchId;
        String key = request.key;
        if (TextUtils.isEmpty(prefetchId) || TextUtils.isEmpty(key)) {
            return handleInvalidParam(msiContext, "参数错误");
        }
        PrefetchData response = PrefetchHelper.getPrefetchData(prefetchId, key);
        if (null == response) {
            KnbLog.error("knb_bridge", "prefetch-log", "sync invoke:response is null");
            return handlePrefetchFailed(msiContext, "fail");
        }
        // As in the async path, loading counts as usable. Other statuses become the error message,
        // while the log records the raw response.
        if (!TextUtils.equals(response.getStatus(), "loading") && !TextUtils.equals(response.getStatus(), "success")) {
            KnbLog.error("knb_bridge", "prefetch-log", "sync invoke:response status exception " + response.getResponse());
            return handlePrefetchFailed(msiContext, response.getStatus());
        }
        KnbRaptorReporter loader = mKnbContext.getLoader();
        loader.sendApiRequest(loader.getPerformanceParams("prefetch"));
        if (TextUtils.equals(response.getStatus(), "success")) {
            mKnbContext.getLoader().reportLoadStage("knb.prefetch.load.success");
        }
        msiContext.onSuccess(response);
        KnbLog.info("knb_bridge", "prefetch-log", "sync invoke:response is success");
        return response;
    }
}
