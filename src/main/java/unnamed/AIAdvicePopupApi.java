/*
 * Wraps two GET calls to a gateway for an AI advice popup. fetchPopupInfo turns a PopupInfoParams
 * into a query, runs it on the request executor from AppShellGlobal, and builds an
 * AIAdviceFloatViewConfig from the first element of the response's data array. savepopupRecord
 * sends a PopupRecordParams to the record endpoint. Both report through ResultCallback2 and both
 * disable caching, so each call goes to the network. The nested parameter classes offer home-page
 * presets that share the pageType "kdbHomePopupNotification".
 */
package unnamed;

import android.net.Uri;

import com.dianping.archive.DPObject;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.model.AIAdviceFloatViewConfig;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * AI弹窗相关api
 */
public class AIAdvicePopupApi {
    /**
     * Every method and constructor here first asks PatchProxy whether a replacement is registered
     * for its numeric id. If so, accessDispatch runs that instead, the body below is skipped, and
     * the dispatched result is returned where the method has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1974064770126938970L);
    }

    /**
     * 获取弹窗配置信息
     *
     * @param popupInfoParams 弹窗请求参数
     * @param callback        结果回调
     */
    public static void fetchPopupInfo(PopupInfoParams popupInfoParams, ResultCallback2<AIAdviceFloatViewConfig> callback) {
        Object[] objArr = {popupInfoParams, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4166183)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4166183);
            return;
        }
        // Null arguments end the call without invoking any callback, so a caller waiting for a
        // result never hears back.
        if (popupInfoParams == null || callback == null) {
            return;
        }
        // Worked example: PopupInfoParams.forHomePage("42") gives the query
        // device=app&source=1&shopIds=42&pageType=kdbHomePopupNotification&pageSource=kdbHomePage,
        // with each value encoded by Uri.Builder.
        CacheableResource aCase = DataRequest.createGetWithType(Uri.parse("https://api.gateway.example/gateway/mapi/adviser/popup/info").buildUpon()
                .appendQueryParameter("device", popupInfoParams.device)
                .appendQueryParameter("source", popupInfoParams.source)
                .appendQueryParameter("shopIds", popupInfoParams.shopIds)
                .appendQueryParameter("pageType", popupInfoParams.pageType)
                .appendQueryParameter("pageSource", popupInfoParams.pageSource)
                .build()
                .toString(), CacheType.DISABLED);
        // With no executor available the failure is reported at once, so the caller still gets
        // exactly one callback.
        RequestExecutor3 requestExecutor3 = AppShellGlobal.x();
        if (requestExecutor3 == null) {
            callback.onFailure();
            return;
        }
        requestExecutor3.exec(aCase, new RequestCallback3<CacheableResource, MsgResponse>() {
            @Override
            public void onRequestFinish(CacheableResource request, MsgResponse response) {
                // Every exit from this handler calls the callback exactly once. It calls onFailure
                // for each unusable shape of the response and onSuccess only when a config is
                // built.
                if (response == null) {
                    callback.onFailure();
                    return;
                }
                Object result = response.result();
                if (!(result instanceof DPObject)) {
                    callback.onFailure();
                    return;
                }
                // Only the first element of data is used and later ones are ignored; an empty
                // array or a null first element counts as failure.
                DPObject[] data = ((DPObject) result).q("data");
                if (data.length == 0) {
                    callback.onFailure();
                    return;
                }
                DPObject firstData = data[0];
                if (firstData == null) {
                    callback.onFailure();
                    return;
                }
                // The "body" value of that first element is handed to
                // AIAdviceFloatViewConfig.from, and a null result is treated as failure rather
                // than passed on.
                AIAdviceFloatViewConfig aiAdviceFloatViewConfig = AIAdviceFloatViewConfig.from(firstData.z("body"));
                if (aiAdviceFloatViewConfig == null) {
                    callback.onFailure();
                    return;
                }
                callback.onSuccess(aiAdviceFloatViewConfig);
            }

            @Override
            public void onRequestFailed(CacheableResource request, MsgResponse response) {
                callback.onFailure();
            }
        });
    }

    /**
     * 保存弹窗展示记录
     *
     * @param popupRecordParams 弹窗记录请求参数
     * @param callback          结果回调
     */
    public static void savepopupRecord(PopupRecordParams popupRecordParams, ResultCallback2<Void> callback) {
        Object[] objArr = {popupRecordParams, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8247629)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8247629);
            return;
        }
        if (popupRecordParams == null || callback == null) {
            return;
        }
        // Same shape as the fetch query, but with type in front and no pageSource. The
        // forHomePopup preset fills device, source and pageType, so only type and shopIds come
        // from the caller.
        CacheableResource aCase = DataRequest.createGetWithType(Uri.parse("https://api.gateway.example/gateway/mapi/adviser/popup/record/save").buildUpon()
                .appendQueryParameter("type", popupRecordParams.type)
                .appendQueryParameter("device", popupRecordParams.device)
                .appendQueryParameter("source", popupRecordParams.source)
                .appendQueryParameter("shopIds", popupRecordParams.shopIds)
                .appendQueryParameter("pageType", popupRecordParams.pageType)
                .build()
                .toString(), CacheType.DISABLED);
        RequestExecutor3 requestExecutor3 = AppShellGlobal.x();
        if (requestExecutor3 == null) {
            return;
        }
        requestExecutor3.exec(aCase, new RequestCallback3<CacheableResource, MsgResponse>() {
            @Override
            public void onRequestFinish(CacheableResource request, MsgResponse response) {
                // A finished request counts as success no matter what the response holds; the body
                // is not inspected and null is passed for the Void result.
                callback.onSuccess(null);
            }

            @Override
            public void onRequestFailed(CacheableResource request, MsgResponse response) {
                callback.onFailure();
            }
        });
    }

    /**
     * Two-outcome callback: fetchPopupInfo passes the parsed config to onSuccess, while
     * savepopupRecord always passes null.
     */
    public interface ResultCallback2<R> {

        void onSuccess(R result);

        void onFailure();
    }


    public static class PopupRecordParams {

        public static ChangeQuickRedirect changeQuickRedirect;
        public String type;
        public String device;
        public String source;
        public String shopIds;
        public String pageType;

        public PopupRecordParams(String type, String device, String source, String shopIds, String pageType) {
            Object[] objArr = {type, device, source, shopIds, pageType};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10003313)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10003313);
                return;
            }
            this.type = type;
            this.device = device;
            this.source = source;
            this.shopIds = shopIds;
            this.pageType = pageType;
        }

        /**
         * Example: forHomePopup(t, "42") builds the same object as new PopupRecordParams(t, "app",
         * "1", "42", "kdbHomePopupNotification").
         */
        public static PopupRecordParams forHomePopup(String type, String shopIds) {
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{type, shopIds}, null, changeQuickRedirect2, 1041665)) {
                return (PopupRecordParams) PatchProxy.accessDispatch(new Object[]{type, shopIds}, null, changeQuickRedirect2, 1041665);
            }
            return new PopupRecordParams(type, "app", "1", shopIds, "kdbHomePopupNotification");
        }
    }

    /**
     * Holds the five query values for fetchPopupInfo; each field is passed to appendQueryParameter
     * as it stands.
     */
    public static class PopupInfoParams {

        public static ChangeQuickRedirect changeQuickRedirect;
        public String device;
        public String source;
        public String shopIds;
        public String pageType;
        public String pageSource;

        public PopupInfoParams(String device, String source, String shopIds, String pageType, String pageSource) {
            Object[] objArr = {device, source, shopIds, pageType, pageSource};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6826362)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6826362);
                return;
            }
            this.device = device;
            this.source = source;
            this.shopIds = shopIds;
            this.pageType = pageType;
            this.pageSource = pageSource;
        }

        public static PopupInfoParams forHomePage(String shopIds) {
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{shopIds}, null, changeQuickRedirect2, 6015442)) {
                return (PopupInfoParams) PatchProxy.accessDispatch(new Object[]{shopIds}, null, changeQuickRedirect2, 6015442);
            }
            // Home-page preset: device "app", source "1", and a pageType matching the record
            // preset, so fetch and record calls send the same pageType.
            return new PopupInfoParams("app", "1", shopIds, "kdbHomePopupNotification", "kdbHomePage");
        }
    }
}
