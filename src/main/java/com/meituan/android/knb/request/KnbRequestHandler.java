/*
 * Answers main-document requests for a host by running them through four interceptors: DOM cache,
 * document prefetch, host interceptor and network. The list is built and sorted once in the
 * constructor. getMainDocResponse starts a KnbInterceptorChainWithIndex at position 0 over that
 * list and returns null when every interceptor passes or the chain fails. shouldInterceptRequest
 * decides separately whether interception applies to the host's current page, using its blacklist
 * and request config services.
 */
package com.meituan.android.knb.request;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.mtwebkit.MTWebResourceRequest;
import com.meituan.mtwebkit.MTWebResourceResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.DocPrefetchInterceptor;
import unnamed.DomCacheInterceptor;
import unnamed.KnbHost;
import unnamed.KnbHostRequestInterceptor;
import unnamed.KnbNetworkInterceptorImpl;
import unnamed.KnbRequestConfig;
import unnamed.RequestBlacklistConfig;

public class KnbRequestHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4383273150507501192L);
    }
    /**
     * Filled and sorted only by initInterceptors. This same list object is shared with every chain
     * built from it.
     */
    public List<IKnbRequestInterceptor> interceptors = new ArrayList<>();
    public KnbHost knbContext;

    public KnbRequestHandler(KnbHost knbContext) {
        Object[] objArr = {knbContext};
        ChangeQuickRedirect changeQuickRedirect = KnbRequestHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15984838)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15984838);
            return;
        }

        this.knbContext = knbContext;
        // This must run after knbContext is set, because each interceptor is created with it.
        initInterceptors();
    }

    private void initInterceptors() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = KnbRequestHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13986226)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13986226);
            return;
        }

        interceptors.add(new DomCacheInterceptor(knbContext));
        interceptors.add(new DocPrefetchInterceptor(knbContext));
        interceptors.add(new KnbHostRequestInterceptor(knbContext));
        interceptors.add(new KnbNetworkInterceptorImpl(knbContext));
        // reorder by priority
        Collections.sort(interceptors, new Comparator<IKnbRequestInterceptor>() {
            @Override
            public int compare(IKnbRequestInterceptor o1, IKnbRequestInterceptor o2) {
                // A null interceptor sorts before others, and an interceptor with a null priority
                // counts as priority 0. Example: priorities 2, null and 1 end up ordered as null
                // (0), 1, 2.
                if (o1 == null) {
                    return -1;
                }
                if (o2 == null) {
                    return 1;
                }
                int priority1 = 0;
                int priority2 = 0;
                if (o1.priority() != null) {
                    priority1 = o1.priority().getPriority();
                }
                if (o2.priority() != null) {
                    priority2 = o2.priority().getPriority();
                }
                return Integer.compare(priority1, priority2);
            }
        });
    }

    public MTWebResourceResponse getMainDocResponse(MTWebResourceRequest request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect = KnbRequestHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12008557)) {
            return (MTWebResourceResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12008557);
        }

        if (request == null || this.interceptors == null || this.interceptors.isEmpty()) {
            KnbLog.warn(knbContext, "knb_request","KnbRequestHandler", "getMainDocResponse failed, request is null or interceptors is empty");
            return null;
        }
        try {
            // The request goes both to the chain constructor and to proceed, and the argument to
            // proceed is what the first interceptor sees.
            IKnbRequestInterceptor.Chain chain = new KnbInterceptorChainWithIndex(this.knbContext, this.interceptors, request, 0);
            return chain.proceed(request);
        } catch (Exception e) {
            KnbLog.error(knbContext, "knb_request","KnbRequestHandler", "getMainDocResponse failed", e);
        }
        return null;
    }

    public boolean shouldInterceptRequest() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = KnbRequestHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 488354)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 488354);
        }

        try {
            RequestBlacklistConfig blacklistConfig = this.knbContext.getService(RequestBlacklistConfig.class, new RequestBlacklistConfig());
            // Interception is allowed only when a blacklist config is available and the current
            // page URL is not blocked. In that case the request config's isInterceptorEnabled
            // decides.
            if (blacklistConfig != null && !blacklistConfig.isBlocked(knbContext.getPageInfo().getUrl())) {
                return this.knbContext.getService(KnbRequestConfig.class, new KnbRequestConfig()).isInterceptorEnabled();
            }
            return false;
        } catch (Exception e) {
            return false;
        }

    }

}
