/*
 * Runs one network request synchronously through an interceptor chain. executeSync first fills in
 * any missing timeouts from the NetClient. It then builds a list that wraps each of the client's
 * interceptors in HttpInterceptorWrap and ends with ServerInterceptor, and passes the request into
 * an HttpChain over that list. Each wrapper may swap the request before passing it on and rewrite
 * the response on the way back, while ServerInterceptor makes the actual HTTP call and does not
 * proceed further. Both mNetClient and mRequest must be non-null before executeSync runs.
 */
package com.sankuai.xm.network.net.http;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.network.NetLogUtil;
import com.sankuai.xm.network.net.NetCall;
import com.sankuai.xm.network.net.NetClient;
import com.sankuai.xm.network.net.NetRequest;
import com.sankuai.xm.network.net.NetResponse;

import java.util.ArrayList;
import java.util.List;

public class HttpCall implements NetCall {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7867599448988246506L);
    }

    public NetRequest mRequest;
    public NetClient mNetClient;

    public HttpCall(NetClient netClient, NetRequest request) {
        if(PatchProxy.isSupport(new Object[]{netClient, request}, this, changeQuickRedirect, 13100031)){
            PatchProxy.accessDispatch(new Object[]{netClient, request}, this, changeQuickRedirect, 13100031);
            return;
        }
        this.mNetClient = netClient;
        this.mRequest = request;
    }

    @Override
    public void cancel() {
    }

    @Override
    public void execute(NetClient.NetCallback netCallback) {
        if(PatchProxy.isSupport(new Object[]{netCallback}, this, changeQuickRedirect, 15478825)){
            PatchProxy.accessDispatch(new Object[]{netCallback}, this, changeQuickRedirect, 15478825);
            return;
        }
        NetLogUtil.i("HttpCall::execute");
    }

    @Override
    public NetResponse executeSync() throws Exception {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11610512)){
            return (NetResponse)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11610512);
        }
        // A value of 0 or below counts as unset. For example, a request with connect time 0 on a
        // client whose connect timeout is 10000 gets 10000, while a read time of 5000 is kept. The
        // defaults are written into mRequest itself, so getRequest shows them afterwards.
        if (mRequest.getConnectTime() <= 0) {
            mRequest.setConnectTime(mNetClient.getConnectTimeOut());
        }
        if (mRequest.getReadTime() <= 0) {
            mRequest.setReadTime(mNetClient.getReadTimeOut());
        }
        List<HttpInterceptor> interceptorList = getInterceptor();
        HttpChain chain = new HttpChain(interceptorList, mNetClient, this, mRequest, 0);
        return chain.proceed(mRequest);
    }

    @Override
    public NetRequest getRequest() {
        return mRequest;
    }

    /**
     * Client interceptors keep the order in which getInterceptor returns them, and the list is
     * rebuilt with new wrappers on each call. With no client interceptors the list holds
     * ServerInterceptor alone.
     */
    public List<HttpInterceptor> getInterceptor() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15246528)){
            return (List<HttpInterceptor>)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15246528);
        }
        List<HttpInterceptor> httpInterceptors = new ArrayList<>();
        for (NetClient.NetInterceptor netInterceptor : mNetClient.getInterceptor()) {
            httpInterceptors.add(new HttpInterceptorWrap(netInterceptor));
        }
        httpInterceptors.add(new ServerInterceptor());//最后一步
        return httpInterceptors;
    }

    @Override
    public boolean isRetryInternal() {
        return false;
    }

    public static class HttpInterceptorWrap implements HttpInterceptor {
        public static ChangeQuickRedirect changeQuickRedirect;

        public NetClient.NetInterceptor mNetInterceptor;

        public HttpInterceptorWrap(NetClient.NetInterceptor netInterceptor) {
            if(PatchProxy.isSupport(new Object[]{netInterceptor}, this, changeQuickRedirect, 13810334)){
                PatchProxy.accessDispatch(new Object[]{netInterceptor}, this, changeQuickRedirect, 13810334);
                return;
            }
            this.mNetInterceptor = netInterceptor;
        }

        @Override
        public NetResponse intercept(HttpChain chain) throws Exception {
            if(PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, 1973037)){
                return (NetResponse)PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, 1973037);
            }
            NetRequest request = chain.getRequest();
            NetRequest newRequest = mNetInterceptor.processRequest(request);
            NetResponse response = chain.proceed(newRequest);
            return mNetInterceptor.processResponse(newRequest, response);
        }


    }

}
