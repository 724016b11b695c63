package com.meituan.android.knb.request;

import com.meituan.mtwebkit.MTWebResourceRequest;
import com.meituan.mtwebkit.MTWebResourceResponse;

/**
 * One step of the container's main-document request chain (dom cache, doc prefetch, host,
 * network). KnbRequestHandler orders the steps by priority; each either answers the request or
 * passes it on down the chain. The interceptors name the calls by their short names: b decides
 * whether to handle a request, a handles it, and the chain's a passes a request on.
 */
public interface IKnbRequestInterceptor {

    /** The rest of the chain, under its short names. */
    interface a {
        MTWebResourceRequest request();

        /** Passes request on to the next step; null when no step answers. */
        MTWebResourceResponse a(MTWebResourceRequest request);
    }

    /** The rest of the chain. */
    interface Chain extends a {
        MTWebResourceResponse proceed(MTWebResourceRequest request);

        @Override
        default MTWebResourceResponse a(MTWebResourceRequest request) {
            return proceed(request);
        }
    }

    /** Where a step stands in the chain: lower runs first. */
    enum PRIORITY {
        DOM_CACHE(100),
        DOC_PREFETCH(200),
        HOST(300),
        NETWORK(400);

        private final int priority;

        PRIORITY(int priority) {
            this.priority = priority;
        }

        public int getPriority() {
            return priority;
        }
    }

    PRIORITY priority();

    /** Whether this step handles request. */
    boolean b(MTWebResourceRequest request);

    /** Answers the chain's request, or passes it on. */
    MTWebResourceResponse a(a chain);

    default boolean shouldIntercept(MTWebResourceRequest request) {
        return b(request);
    }

    default MTWebResourceResponse intercept(Chain chain) {
        return a(chain);
    }
}
