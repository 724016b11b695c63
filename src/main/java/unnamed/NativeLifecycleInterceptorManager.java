package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * 生命周期前置拦截器: the interceptors a container hands to its native view APIs. Page lifecycle events are not
 * passed on to the native views while any of them intercepts.
 */
public class NativeLifecycleInterceptorManager {
    public final List<PageLifecycleInterceptor> interceptors;

    public NativeLifecycleInterceptorManager(PageLifecycleInterceptor... interceptors) {
        this.interceptors = Arrays.asList(interceptors);
    }

    public boolean shouldInterceptPageLifecycle() {
        for (PageLifecycleInterceptor interceptor : interceptors) {
            if (interceptor != null && interceptor.shouldInterceptPageLifecycle()) {
                return true;
            }
        }
        return false;
    }
}
