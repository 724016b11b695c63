/*
 * Single-method contract that takes an Interceptor2 chain and returns a RawResponse.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import com.sankuai.meituan.retrofit2.Interceptor2;

public interface RequestInterceptor2 {
    RawResponse intercept(Interceptor2.Chain chain);
}
