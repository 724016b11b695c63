/*
 * Intercepts API calls and, when a request's implementation is a SystemInfoApi, hands that
 * implementation the callback given at construction before passing the request on. All other
 * requests pass through unchanged.
 */
package unnamed;

import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.ApiResponse;
import com.meituan.msi.api.systeminfo.SystemInfoApi;
import com.meituan.msi.bean.ApiException;

public class SystemInfoInterceptor implements com.meituan.msi.interceptor.a {

    static {
        com.meituan.android.paladin.a.c(-8337312045209019824L);
    }

    public SystemInfoApi.a systemInfoCallback;

    public SystemInfoInterceptor(SystemInfoApi.a systemInfoCallback) {
        this.systemInfoCallback = systemInfoCallback;
    }

    @Override
    public int priority() {
        // A fixed value of 50 is reported to the interceptor framework.
        return 50;
    }

    @Override
    public ApiResponse<?> intercept(com.meituan.msi.interceptor.a.a_2 api) throws ApiException {
        ApiRequest<?> request = api.request();
        // The instanceof check keeps the cast below from throwing ClassCastException for other API
        // implementations.
        if (request.getApiImpl() instanceof SystemInfoApi) {
            ((SystemInfoApi) request.getApiImpl()).F(systemInfoCallback);
        }
        // The same request object is forwarded in both branches.
        return api.a(request);
    }
}
