package com.meituan.doraemon.api.net.interceptors;

import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;

/**
 * The mini-app request chain logs each response body; the body must still reach the converter.
 */
@RunWith(RobolectricTestRunner.class)
public class MCLogInterceptorTest {

    @Test
    public void theLoggedResponseBodyStillReachesTheCaller() throws Exception {
        final Request request = new Request.Builder().url("http://127.0.0.1/mc/api").get().build();
        final byte[] json = "{\"code\":0,\"data\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
        final RawResponse answer = new RawResponse.ResponseBuilder().url(request.url()).code(200)
                .body(ResponseBody.create("application/json", json.length, new ByteArrayInputStream(json))).build();
        RawResponse response = new MCLogInterceptor().intercept(new Interceptor.Chain() {
            @Override
            public Request request() {
                return request;
            }

            @Override
            public RawResponse proceed(Request r) {
                return answer;
            }
        });
        assertEquals("{\"code\":0,\"data\":\"ok\"}", response.body().string());
    }
}
