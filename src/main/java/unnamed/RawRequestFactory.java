/*
 * Builds RequestCall objects over a RawClient. newRequest produces a DefaultRequestCall, and
 * newInterceptedRequest produces a RetryableRequest that also receives a RetryCallback. Each
 * method attaches the result callback before returning, and neither calls anything else on the
 * request. Both are static, so PatchProxy is consulted with a null receiver.
 */
package unnamed;

import com.dianping.sdk.pike.service.RawClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RawRequestFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2002897683697834137L);
    }

    /**
     * 创建一个新的通用请求
     * @param client 长连
     * @param target 返回数据类型
     * @param command 接口
     * @param timeout 超时时间
     * @param callback 结果回调
     * @param <R> 返回数据类型
     * @return 新的通用请求
     */
    public static <R extends BaseResponse> RequestCall<R> newRequest(RawClient client,
                                                                     Class<R> target, String command, int timeout,
                                                                     RequestCall.Callback<R> callback) {
        Object[] os = {client, target, command, new Integer(timeout), callback};
        ChangeQuickRedirect changeQuickRedirect = RawRequestFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 4029914)) {
            return (RequestCall<R>) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 4029914);
        }
        // target is the Class the response is read as, and timeout is passed through unchanged.
        RequestCall<R> request = new DefaultRequestCall<>(client, target, command, timeout);
        // The callback is attached after construction, so the caller gets back a request that
        // already has it.
        request.setCallback(callback);
        return request;
    }

    /**
     * 创建一个带重试功能的通用请求
     * @param client 长连
     * @param target 返回数据类型
     * @param command 接口
     * @param timeout 超时时间
     * @param callback 结果回调
     * @param cb 交给重试请求的回调
     * @param <R> 返回数据类型
     * @return 新的通用请求
     */
    public static <R extends BaseResponse> RequestCall<R> newInterceptedRequest(RawClient client,
                                                                                Class<R> target, String command, int timeout,
                                                                                RequestCall.Callback<R> callback, RetryCallback cb) {
        Object[] os = {client, target, command, new Integer(timeout), callback, cb};
        ChangeQuickRedirect changeQuickRedirect = RawRequestFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 5481211)) {
            return (RequestCall<R>) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 5481211);
        }
        // Unlike newRequest, the RetryCallback is handed to the constructor, while the result
        // callback is still attached through setCallback.
        RequestCall<R> request = new RetryableRequest<>(client, target, command, timeout, cb);
        request.setCallback(callback);
        return request;
    }
}
