/*
 * A pass-through API interceptor. It always reports itself usable, does nothing before the call,
 * and returns the result unchanged.
 */
package unnamed;

import com.meituan.msi.api.ApiRequest;
import com.meituan.robust.ChangeQuickRedirect;

public class ApiInterceptor2 {
    static {
        com.meituan.android.paladin.a.c(-1974700012709174855L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean canIUse() {
        return true;
    }

    public void beforeInvoke(ApiRequest apiRequest) throws Exception {
    }

    public Object afterInvoke(ApiRequest<?> apiRequest, Object result) {
        return result;
    }
}
