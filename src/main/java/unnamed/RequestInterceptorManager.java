/*
 * Holds one process-wide set of request/response hooks and plugs them into an NV network service
 * builder through two wrapping RxInterceptors. mainInterceptor runs the interceptors list and
 * fallbackInterceptor runs extraInterceptors. Each wrapper passes the request forward through its
 * list, lets the rest of the chain run, then maps the returned response back through the same list
 * in reverse. A hook that throws is skipped with its stack trace printed, so one faulty hook
 * cannot break a request. The same instance also exposes a filter list and a name-to-interceptor
 * lookup.
 */
package unnamed;

import android.content.Context;
import unnamed.RequestInterceptorManager.RequestFilter;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.RxInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.functions.Func1;

public class RequestInterceptorManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Copy-on-write lists let hooks be added from any thread while requests iterate over them.
     */
    public CopyOnWriteArrayList<ChainInterceptor> interceptors;
    public CopyOnWriteArrayList<ChainInterceptor> extraInterceptors;
    public CopyOnWriteArrayList<RequestFilter> listeners;
    public ConcurrentHashMap<String, RxInterceptor> namedInterceptors;
    public RxInterceptor mainInterceptor;
    public RxInterceptor fallbackInterceptor;

    static {
        com.meituan.android.paladin.a.c(9211118375870659595L);
    }

    public RequestInterceptorManager() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6119206)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6119206);
            return;
        }
        interceptors = new CopyOnWriteArrayList<>();
        extraInterceptors = new CopyOnWriteArrayList<>();
        listeners = new CopyOnWriteArrayList<>();
        namedInterceptors = new ConcurrentHashMap<>();

        // Each call copies the list once and uses that copy for both directions, so a hook added
        // mid-request never handles a response whose request it did not see.
        mainInterceptor = new RxInterceptor() {
            @Override
            public Observable<Response> intercept(a chain) {
                List<ChainInterceptor> interceptors = new ArrayList<>(RequestInterceptorManager.this.interceptors);
                return chain.a(runRequestInterceptors(interceptors, chain.request())).map(new Func1<Response, Response>() {
                    @Override
                    public Response call(Response response) {
                        return runResponseInterceptors(interceptors, response);
                    }
                });
            }
        };

        fallbackInterceptor = new RxInterceptor() {
            @Override
            public Observable<Response> intercept(a chain) {
                List<ChainInterceptor> interceptors = new ArrayList<>(extraInterceptors);
                return chain.a(runRequestInterceptors(interceptors, chain.request())).map(new Func1<Response, Response>() {
                    @Override
                    public Response call(Response response) {
                        return runResponseInterceptors(interceptors, response);
                    }
                });
            }
        };
    }

    public NVDefaultNetworkService.Builder buildNetworkService(Context context,
                                                               NVDefaultNetworkService.Builder builder,
                                                               RequestProcessor processor,
                                                               ResponseStore store,
                                                               NetworkMonitor monitor,
                                                               MsgCallback logger) {
        Object[] args = {context, builder, processor, store, monitor, logger};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1295562)) {
            return (NVDefaultNetworkService.Builder) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1295562);
        }
        // Interceptors are added in this order: mainInterceptor first, fallbackInterceptor sixth,
        // after the signing interceptor, with the tagged, risk and timing interceptors after it.
        return builder
                .addRxInterceptor(mainInterceptor)
                .addRxInterceptor(new RequestProcessorInterceptor(processor))
                .addRxInterceptor(new MonitorInterceptor(store, monitor, logger))
                .addRxInterceptor(com.dianping.nvnetwork.i.a())
                .addRxInterceptor(new MapiForceSignInterceptor())
                .addRxInterceptor(fallbackInterceptor)
                .addRxInterceptor(new TaggedInterceptor("backup_1"))
                .addRxInterceptor(new TaggedInterceptor("backup_2"))
                .addRxInterceptor(new TaggedInterceptor("buff_preload"))
                .addRxInterceptor(new TaggedInterceptor("fetch_preload"))
                .addRxInterceptor(new RiskInterceptor2(context))
                .addRxInterceptor(new LateStageInterceptor())
                .addRxInterceptor(new NetworkTimingInterceptor());
    }

    private Request runRequestInterceptors(List<ChainInterceptor> interceptors, Request request) {
        Object[] args = {interceptors, request};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7775388)) {
            return (Request) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7775388);
        }
        // Example: for hooks [A, B] the request goes A then B; if A throws, B gets the original
        // request. An empty list returns the input unchanged.
        Request r = request;
        for (int i = 0; i < interceptors.size(); i++) {
            try {
                r = interceptors.get(i).processRequest(r);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return r;
    }

    // Responses pass through the interceptors in reverse order.
    private Response runResponseInterceptors(List<ChainInterceptor> interceptors, Response response) {
        Object[] args = {interceptors, response};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9753636)) {
            return (Response) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9753636);
        }
        Response r = response;
        // For hooks [A, B, C], i runs 2, 1, 0, so C, the last to touch the request, is the first
        // to see the response.
        for (int i = interceptors.size() - 1; i >= 0; i--) {
            try {
                r = interceptors.get(i).processResponse(r);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return r;
    }

    /**
     * Holder-class idiom: the instance is created on first use of getInstance, and JVM class
     * initialisation makes that creation happen once across threads.
     */
    private static final class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final RequestInterceptorManager instance = new RequestInterceptorManager();

        public static RequestInterceptorManager get() {
            return instance;
        }
    }

    public static RequestInterceptorManager getInstance() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 255044)) {
            return (RequestInterceptorManager) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 255044);
        }
        return SingletonHolder.get();
    }

    /**
     * Returns the live list rather than a copy, so callers can add or remove filters directly.
     */
    public List<RequestFilter> getListeners() {
        return listeners;
    }

    public RxInterceptor getNamedInterceptor(String name) {
        Object[] args = {name};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15122658)) {
            return (RxInterceptor) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15122658);
        }
        // ConcurrentHashMap rejects a null key with an exception, so a null name also yields null
        // here, the same as an unknown name.
        try {
            return namedInterceptors.get(name);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Filters kept in the listeners list; each receives the service, request, callback and
     * response and returns a boolean.
     */
    public interface RequestFilter {
        boolean accept(MApiService2 service, CacheableResource request, RequestCallback3 callback, MsgResponse response);
    }

    /**
     * processRequest is applied on the way out and processResponse on the way back, in reverse
     * list order.
     */
    public interface ChainInterceptor {
        Request processRequest(Request request);

        Response processResponse(Response response);
    }
}
