/*
 * Callback for a request result: onResponse receives the status code, headers and typed body, and
 * onFailure receives the exception.
 */
package unnamed;

import java.util.Map;

/**
 * 请求结果回调接口
 *
 */
public interface ResponseCallback3<T> {
    void onResponse(int statusCode, Map<String, Object> headers, T body);

    void onFailure(Exception e);
}
