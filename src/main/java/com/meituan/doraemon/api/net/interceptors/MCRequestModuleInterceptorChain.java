/*
 * Runs a list of request interceptors in order. Each call to proceed builds a new chain that
 * points one step further along the list and hands it to the interceptor at the current index, so
 * an interceptor continues the chain only by calling proceed on the chain it receives. The request
 * passed to proceed becomes the next chain's current request, while the method name, the list and
 * the original request pass along unchanged.
 */
package com.meituan.doraemon.api.net.interceptors;

import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.net.request.IRequestCallback;
import com.meituan.doraemon.api.utils.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class MCRequestModuleInterceptorChain implements MCRequestModuleInterceptor.Chain {

    public List<MCRequestModuleInterceptor> mInterceptors;
    public JSONObject mRequest;
    public int mIndex = 0;
    public JSONObject mOriginalRequest;
    public String mMethod;

    static {
        a.c(-6516704622256613368L);
    }

    public MCRequestModuleInterceptorChain(String method,
                                           List<MCRequestModuleInterceptor> interceptorList,
                                           int index,
                                           JSONObject request,
                                           JSONObject originalRequest) {
        this.mInterceptors = interceptorList;
        this.mIndex = index;
        this.mRequest = request;
        this.mOriginalRequest = originalRequest;
        this.mMethod = method;
    }

    @Override
    public void proceed(JSONObject request, IRequestCallback callback) {
        // Once the index reaches the list size, the chain stops here without calling the callback,
        // so the last interceptor must answer through the callback itself.
        if (this.mIndex >= this.mInterceptors.size()) {
            return;
        }

        MCRequestModuleInterceptorChain next = new MCRequestModuleInterceptorChain(
                mMethod, this.mInterceptors, this.mIndex + 1, request, this.mOriginalRequest);
        MCRequestModuleInterceptor interceptor = this.mInterceptors.get(mIndex);
        interceptor.intercept(next, callback);
    }

    @Override
    public String getMethod() {
        return this.mMethod;
    }

    @Override
    public JSONObject getOriginalRequest() {
        // Returns a copy, so interceptors cannot change the stored original; when no original was
        // given, the current request is copied instead.
        return JsonUtil.cloneJSONObject(this.mOriginalRequest == null ? this.mRequest : this.mOriginalRequest);
    }

    @Override
    public JSONObject getRequest() {
        return this.mRequest;
    }

}
