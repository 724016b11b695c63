/*
 * Points outgoing requests at a mock host when MockConfig enables it, and otherwise passes them on
 * unchanged. On each intercept it reads the flag and the host, and only when the flag is on and
 * the host is non-empty does it build a copy of the request whose URL is the host followed by the
 * original URL, then hands that copy down the chain.
 */
package com.sankuai.meituan.retrofit2;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

public class MockInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MockInterceptor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a4560fb759fe5ca158c62e406ce8f850", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a4560fb759fe5ca158c62e406ce8f850", new Class[0], Void.TYPE);
        }
    }

    @Override // com.sankuai.meituan.retrofit2.Interceptor
    public RawResponse intercept(Interceptor.Chain chain) throws IOException {
        // This is plain string concatenation: host X and URL Y give XY, with no separator added.
        // getHost is read twice, so a concurrent setHost can make the check and the prefix use
        // different values.
        return PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, "76a5adc5db936b651af612831e166a85", 4611686018427387904L, new Class[]{Interceptor.Chain.class}, RawResponse.class) ? (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "76a5adc5db936b651af612831e166a85", new Class[]{Interceptor.Chain.class}, RawResponse.class) : (MockConfig.isMockOn() && !TextUtils.isEmpty(MockConfig.getHost())) ? chain.proceed(chain.request().newBuilder().url(MockConfig.getHost() + chain.request().url()).build()) : chain.proceed(chain.request());
    }
}
