/*
 * Adds an MtRetrofitInterceptor to the retrofit2 interceptor chain through the
 * com.sankuai.meituan.retrofit2.o interface. Each instance creates its own MtRetrofitInterceptor,
 * and each intercept call passes the chain to it and returns its RawResponse unchanged.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import com.meituan.android.common.mtguard.wtscore.plugin.sign.interceptors.MtRetrofitInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

public class SignInterceptor2 implements com.sankuai.meituan.retrofit2.o {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-673551354710658530L);
    }

    public MtRetrofitInterceptor interceptor;

    public SignInterceptor2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SignInterceptor2.changeQuickRedirect;
        // interceptor is created only on the normal path; a redirected constructor leaves it null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3324295)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3324295);
        } else {
            interceptor = new MtRetrofitInterceptor();
        }
    }

    @Override
    public RawResponse intercept(com.sankuai.meituan.retrofit2.o.a chain) throws IOException {
        Object[] objArr = {chain};
        ChangeQuickRedirect changeQuickRedirect = SignInterceptor2.changeQuickRedirect;
        // An IOException from the wrapped interceptor reaches the caller unchanged.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9046991) ? (RawResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9046991) : interceptor.intercept(chain);
    }
}
