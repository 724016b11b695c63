/*
 * Handles an interceptor chain and produces an InterceptorResponse.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.Interceptor;

public interface HttpInterceptor {
    InterceptorResponse intercept(Interceptor.Chain chain);
}
