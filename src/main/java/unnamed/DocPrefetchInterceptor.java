/*
 * Serves a main-frame page load from the host's document prefetch module instead of fetching it
 * again. b decides whether to intercept: it accepts only a non-null main-frame request whose URL
 * the KNB_PREFETCH_DOC module, when that module is a DocPrefetchModule, accepts through
 * shouldPrefetch. a then asks that module for its prefetched response and returns it. If the
 * response is null or any exception occurs, a passes the request down the chain instead. Start and
 * end load stages are reported around the attempt.
 */
package unnamed;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.protocol.KnbModuleType;
import com.meituan.android.knb.request.IKnbRequestInterceptor;
import com.meituan.mtwebkit.MTWebResourceRequest;
import com.meituan.mtwebkit.MTWebResourceResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 主文档预请求拦截，检测到是主文档预请求时，同步等待预请求完成，并直接返回预请求响应，否则交给下游处理
 */
public class DocPrefetchInterceptor implements IKnbRequestInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(270193920002821285L);
    }

    public DocPrefetchInterceptor(KnbHost node) {
        Object[] objArr = {node};
        ChangeQuickRedirect changeQuickRedirect = DocPrefetchInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1544236)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1544236);
            return;
        }
        // The host is kept for module lookup, logging and load-stage reporting in both b and a.
        knbHost = node;
    }

    public KnbHost knbHost;

    @Override
    public boolean b(MTWebResourceRequest request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect = DocPrefetchInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7956108)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7956108);
        }
        if (null != request && request.isForMainFrame()) {
            KnbModule module = this.knbHost.getModule(KnbModuleType.KNB_PREFETCH_DOC);
            // instanceof also rejects a null module, so a host without the prefetch module never
            // intercepts.
            return module instanceof DocPrefetchModule &&
                    ((DocPrefetchModule) module).shouldPrefetch(request.getUrl().toString());
        }
        return false;
    }

    @Override
    public PRIORITY priority() {
        return PRIORITY.DOC_PREFETCH;
    }

    @Override
    public MTWebResourceResponse a(IKnbRequestInterceptor.a chain) {
        Object[] objArr = {chain};
        ChangeQuickRedirect changeQuickRedirect = DocPrefetchInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5415905)) {
            return (MTWebResourceResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5415905);
        }
        KnbLog.h(this.knbHost, "knb_request", "KnbDocPrefetchInterceptor", "\u4e3b\u6587\u6863\u9884\u8bf7\u6c42\u62e6\u622a");
        try {
            this.knbHost.getLoader().reportLoadStage("knb.load.docPrefetch.interceptor.start");

            KnbLog.h(this.knbHost, "knb_request", "KnbDocPrefetchInterceptor", "\u4e3b\u6587\u6863\u9884\u8bf7\u6c42\u62e6\u622a-\u540c\u6b65\u7b49\u5f85\u4e3b\u6587\u6863\u9884\u8bf7\u6c42\u52a0\u8f7d\u5b8c\u6210");
            // The cast is unchecked here; a missing or different module throws inside the try and
            // ends in the catch fallback.
            MTWebResourceResponse prefetchResponse = ((DocPrefetchModule) this.knbHost.getModule(KnbModuleType.KNB_PREFETCH_DOC)).getPrefetchedResponse();

            if (prefetchResponse != null) {
                KnbLog.h(this.knbHost, "knb_request", "KnbDocPrefetchInterceptor", "\u4e3b\u6587\u6863\u9884\u8bf7\u6c42\u62e6\u622a\u6210\u529f");
                return prefetchResponse;
            }

            KnbLog.l(this.knbHost, "knb_request", "KnbDocPrefetchInterceptor", "\u4e3b\u6587\u6863\u9884\u8bf7\u6c42\u62e6\u622a\u5931\u8d25\uff0c\u7ee7\u7eed\u94fe\u5f0f\u5904\u7406");
            // On a null response the original request goes on down the chain unchanged.
            return chain.a(chain.request());
        } catch (Exception e) {
            KnbLog.d(this.knbHost, "knb_request", "KnbDocPrefetchInterceptor", "\u4e3b\u6587\u6863\u9884\u8bf7\u6c42\u62e6\u622a\u5f02\u5e38", e);
            return chain.a(chain.request());
        } finally {
            // The end stage is reported on every path, and its own try keeps a reporting failure
            // from replacing the response already chosen.
            try {
                this.knbHost.getLoader().reportLoadStage("knb.load.docPrefetch.interceptor.end");
            } catch (Exception ignore) {
            }
        }
    }
}
