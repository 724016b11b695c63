/*
 * Supplies an OkHttp interceptor and an RxInterceptor, with an enabled flag.
 */
package unnamed;

import com.dianping.nvnetwork.RxInterceptor;

import okhttp3.Interceptor;

public interface InterceptorProvider {
    boolean isEnabled();

    Interceptor getInterceptor();

    RxInterceptor getRxInterceptor();
}
