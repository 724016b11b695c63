/*
 * Callback for a network request. onResult receives the status code, response headers, a type
 * value and the typed body, and onError receives a code and the exception.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.Header;

import com.meituan.android.recce.common.bridge.request.exception.RecceRequestException;

import java.util.List;

/**
 * 网络请求回调接口
 * @param <T> 返回结果类型
 */
public interface ResultListener11<T> {
    void onResult(int code, List<Header> headers, int type, T bodyString);

    void onError(int code, RecceRequestException e);
}
