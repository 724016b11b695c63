package unnamed;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import com.sankuai.meituan.retrofit2.Request;

import java.io.IOException;

/**
 * 请求接口定义，1.beforeRequest 2.afterResponse
 */
public interface RequestInterceptor {
    // 请求预处理
    void beforeRequest(Request request) throws IOException;

    // 响应处理
    RawResponse intercept(Request request) throws IOException;

    // 响应后处理
    RawResponse afterResponse(Request request, RawResponse response) throws IOException;

}
