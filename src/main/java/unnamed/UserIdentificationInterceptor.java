/*
 * Interceptor in the retrofit2 chain that adds a "siua" header to each request. The header value
 * is the byte array returned by a static, no-argument MTGuard method, converted to a String. The
 * method is found once by reflection in the constructor; if that lookup or a later call fails,
 * requests go through unchanged.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.o;

import java.io.IOException;
import java.lang.reflect.Method;

public class UserIdentificationInterceptor implements o {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Method identificationMethod;

    public UserIdentificationInterceptor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UserIdentificationInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6652382)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6652382);
            return;
        }
        this.identificationMethod = null;
        try {
            try {
                // Tries "userIdentification" first and falls back to "siua". The outer Throwable
                // catch means failure of both lookups leaves the field null instead of failing
                // construction.
                this.identificationMethod = MTGuard.class.getDeclaredMethod("userIdentification", new Class[0]);
            } catch (Exception e) {
                this.identificationMethod = MTGuard.class.getDeclaredMethod("siua", new Class[0]);
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public RawResponse intercept(o.a chain) throws IOException {
        Object[] objArr = {chain};
        ChangeQuickRedirect changeQuickRedirect = UserIdentificationInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10531884)) {
            return (RawResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10531884);
        }
        Request request = chain.request();
        Method method = this.identificationMethod;
        if (method != null) {
            try {
                // A null receiver works because the method is static. The bytes are decoded with
                // the platform default charset.
                String str = new String((byte[]) method.invoke(null, new Object[0]));
                Request.Builder newBuilder = request.newBuilder();
                newBuilder.addHeader("siua", str);
                // Any failure while building the header is swallowed, so the original request is
                // sent instead.
                request = newBuilder.build();
            } catch (Throwable ignored) {
            }
        }
        // Passes the request, with or without the header, on to the rest of the chain.
        return chain.a(request);
    }
}
