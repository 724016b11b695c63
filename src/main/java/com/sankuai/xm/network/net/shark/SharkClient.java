/*
 * A NetClient backed by the NV default network service, giving out SharkCall objects once init has
 * built that service. init installs a SharkRxInterceptor on the service, so every request it sends
 * goes through this client's registered NetInterceptors. The interceptor turns the outgoing
 * request into a NetRequest, runs the interceptors first to last, and rebuilds the request. It
 * then maps the reply through SharkFunc1, which runs the same interceptors last to first on a
 * NetResponse. Calls from netCall share this client's timeouts and service.
 */
package com.sankuai.xm.network.net.shark;

import android.content.Context;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.f;
import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.RxInterceptor;
import com.meituan.android.paladin.b;
import com.meituan.metrics.traffic.reflection.d;
import com.sankuai.xm.network.NetLogUtil;
import com.sankuai.xm.network.net.NetCall;
import com.sankuai.xm.network.net.NetClient;
import com.sankuai.xm.network.net.NetRequest;
import com.sankuai.xm.network.net.NetResponse;
import com.sankuai.xm.network.net.config.Config;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class SharkClient extends NetClient {
    private NVDefaultNetworkService mNetworkService;
    /**
     * Volatile so that init on one thread is seen by netCall on another.
     */
    private volatile boolean isInit;
    private volatile boolean mIsBackground;

    static {
        b.a("ac2dae78fd8a09ee8d363e3d0de31e60");
    }

    public SharkClient() {
        isInit = false;
        mIsBackground = false;
    }

    @Override
    public void init(Context context, Config config) {
        NetLogUtil.i("SharkClient::init");
        // These inherited fields are the defaults SharkCall falls back on for unset timeouts.
        mConnectTimeOut = config.mConnTimeOut;
        mReadTimeOut = config.mReadTimeOut;
        // Built from the application context so the service does not hold on to an activity
        // context.
        NVDefaultNetworkService.a builder = new NVDefaultNetworkService.a(context.getApplicationContext());
        d.a(builder);
        mNetworkService = builder.a(new SharkRxInterceptor())
                .a(config.mDisableStatistics)
                .b(config.mIsMock)
                .a();
        // Set only after mNetworkService is assigned; the volatile write means a thread that sees
        // true also sees the service.
        isInit = true;
    }

    @Override
    public void setBackgroundMode(boolean isBackground) {
        mIsBackground = isBackground;
        super.setBackgroundMode(mIsBackground);
        f.e(mIsBackground);
    }

    @Override
    public boolean isBackgroundMode() {
        return mIsBackground;
    }

    @Override
    public NetCall netCall(NetRequest request) {
        if (!isInit) {
            NetLogUtil.i("SharkCall::netCall is not init");
            // Callers must handle null when init has not run.
            return null;
        }
        return new SharkCall(this, mNetworkService, request);
    }

    /**
     * Nothing is tracked here; each SharkCall aborts its own request through its cancel.
     */
    @Override
    public void cancel() {

    }

    public class SharkFunc1 implements Func1<Response, Response> {
        private NetRequest mNetRequest;

        /**
         * With this constructor mNetRequest stays null, and interceptors receive null as the
         * request.
         */
        public SharkFunc1() {
        }

        public SharkFunc1(NetRequest netRequest) {
            mNetRequest = netRequest;
        }


        @Override
        public Response call(Response response) {
            NetResponse netResponse = new NetResponse();
            netResponse.setStatusCode(response.statusCode());
            netResponse.setErrorMsg(response.error() != null ? response.error().toString() : "");
            netResponse.setStatusCode(response.statusCode());
            netResponse.setHeaders(response.headers());
            netResponse.setData(response.result() != null ? new String(response.result()) : "");

            // 执行所有注册过的拦截器
            List<NetInterceptor> list = getInterceptor();
            NetInterceptor netInterceptor;
            // Reverse order wraps the request pass: with interceptors [A, B] a request goes A then
            // B, and the response goes B then A.
            for (int index = getInterceptor().size() - 1; index >= 0; index--) {
                netInterceptor = list.get(index);
                if (netInterceptor != null) {
                    // Each interceptor may replace the response; the loop does not stop on null,
                    // so later interceptors can receive null.
                    netResponse = netInterceptor.processResponse(mNetRequest, netResponse);
                }
            }
            // A null result maps the reply to a null Response.
            if (netResponse == null) {
                NetLogUtil.i("SharkCall::intercept netResponse is null");
                return null;
            }
            // The builder starts from the original response, so fields not set below keep their
            // original values.
            Response.a responseBuilder = new Response.a(response);
            responseBuilder.a(netResponse.getStatusCode());
            // When data is null, the original result bytes are kept.
            if (netResponse.getData() != null) {
                responseBuilder.a(netResponse.getData().getBytes());
            }
            // The cast requires getHeaders to return a HashMap, otherwise it throws
            // ClassCastException.
            responseBuilder.a((HashMap<String, String>) netResponse.getHeaders());
            return responseBuilder.a();
        }
    }

    /**
     * Runs inside the service chain for every request, so interceptors apply to each call made
     * through this client's service.
     */
    public class SharkRxInterceptor implements RxInterceptor {

        @Override
        public Observable<Response> intercept(RxInterceptor.a chain) {
            Request request = chain.a();
            NetRequest netRequest = new NetRequest();
            // Connect and read time below are both filled from the same request value.
            netRequest.setUrl(request.e());
            netRequest.setHeaders(request.h());
            netRequest.setBody(request.j());
            netRequest.setConnectTime(request.i());
            netRequest.setReadTime(request.i());

            // method codes: 0 GET, 1 POST, 2 PUT, 3 DELETE
            if ("GET".equals(request.g())) {
                netRequest.setMethod(0);
            } else if ("POST".equals(request.g())) {
                netRequest.setMethod(1);
            } else if ("PUT".equals(request.g())) {
                netRequest.setMethod(2);
            } else if ("DELETE".equals(request.g())) {
                netRequest.setMethod(3);
            }

            List<NetInterceptor> list = getInterceptor();
            NetInterceptor netInterceptor;
            int size = list.size();
            NetRequest interceptedRequest = netRequest;
            // Each interceptor gets the previous one's output, starting from the converted
            // request.
            for (int index = 0; index < size; index++) {
                netInterceptor = list.get(index);
                if (netInterceptor != null) {
                    interceptedRequest = netInterceptor.processRequest(interceptedRequest);
                }
            }

            // A null request from any interceptor ends the chain here, with a null observable
            // instead of a call to chain.
            if (interceptedRequest == null) {
                NetLogUtil.i("SharkCall::intercept netRequest is null");
                return null;
            }
            // Copy builder, so fields not set below keep the original request's values.
            Request.Builder requestBuilder = new Request.Builder(request);
            requestBuilder.headers((HashMap<String, String>) interceptedRequest.getHeaders())
                    .url(interceptedRequest.getUrl());
            // An unknown code leaves the copied method unchanged.
            switch (interceptedRequest.getMethod()) {
                case 0:
                    requestBuilder.method("GET");
                    break;
                case 1:
                    requestBuilder.method("POST");
                    break;
                case 2:
                    requestBuilder.method("PUT");
                    break;
                case 3:
                    requestBuilder.method("DELETE");
                    break;
                default:
                    break;
            }
            // The timeout comes from netRequest as it was before the interceptors ran.
            requestBuilder.timeout((int) netRequest.getConnectTime());
            // A null body keeps the original request's input.
            if (interceptedRequest.getBody() != null) {
                requestBuilder.input(new ByteArrayInputStream(interceptedRequest.getBody().getBytes()));
            }
            Observable<Response> observable = chain.a(requestBuilder.build());
            // The response pass gets the intercepted request, so interceptors see the request as
            // it was actually sent.
            return observable.map(new SharkFunc1(interceptedRequest));
        }
    }
}
