/*
 * Network interceptor that attaches a progress listener to either the outgoing request body or the
 * incoming response body, chosen by mode. It hands the chain one request and returns the response
 * the chain produces.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Request;

import java.io.IOException;

public class RequestBodyInterceptor implements com.sankuai.meituan.retrofit2.o {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8319047309186405882L);
    }

    //mode 1-请求数据进行拦截、2-响应数据进行拦截、其他-不拦截
    public Integer mode;
    public ProgressListener8 progressListener;

    public RequestBodyInterceptor(Integer mode, ProgressListener8 progressListener) {
        Object[] objArr = {mode, progressListener};
        ChangeQuickRedirect changeQuickRedirect = RequestBodyInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8502077)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8502077);
            return;
        }
        // Both fields are public and read on every intercept call, so changing mode later changes
        // which body the next request wraps.
        this.mode = mode;
        this.progressListener = progressListener;
    }

    /**
     * Mode 1 rebuilds the request as a POST whose body is wrapped in ProgressRequestBody. Mode 2
     * sends the request unchanged and wraps the returned body in ProgressResponseBody2. Any other
     * value passes straight through. mode must be non-null, since comparing the Integer with 1
     * unboxes it.
     */
    @Override
    public RawResponse intercept(com.sankuai.meituan.retrofit2.o.a chain) throws IOException {
        Object[] objArr = {chain};
        ChangeQuickRedirect changeQuickRedirect = RequestBodyInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3595108)) {
            return (RawResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3595108);
        }
        //如果是请求数据进行拦截
        if (mode == 1) {
            //获取当前请求
            Request request = chain.request();
            //将当前请求的方法设置为 POST, 并用带进度监听的请求体包装原请求体
            return chain.a(request.newBuilder().method("POST").body(new ProgressRequestBody(request.body(), progressListener)).build());
        } else if (mode == 2) {
            //处理请求然后返回响应
            RawResponse response = chain.a(chain.request());
            //实例化响应建造者对象并返回设置后的处理有拦截进度条的 RawResponse 网络响应
            return new RawResponse.ResponseBuilder(response).body(new ProgressResponseBody2(response.body(), progressListener)).build();
        }
        //不拦截则处理请求然后返回响应
        return chain.a(chain.request());
    }
}
