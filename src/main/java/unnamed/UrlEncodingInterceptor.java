/*
 * Intercepts each outgoing network request, replaces its URL with one that has common parameters
 * added and is then signed, and continues the chain with the rebuilt request.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.merchant.platform.base.util.UrlSigner;

import java.io.IOException;

public class UrlEncodingInterceptor implements com.sankuai.meituan.retrofit2.o {
    static {
        com.meituan.android.paladin.a.c(3263648570071277776L);
    }

    // Rebuilds the request with its URL passed through UrlSigner before proceeding.
    @Override
    public RawResponse intercept(com.sankuai.meituan.retrofit2.o.a chain) throws IOException {
        Request original = chain.request();
        // Parameters are added before signing, so signUrl receives the URL that already carries
        // them.
        String encodedUrl = UrlSigner.signUrl(UrlSigner.buildUrlWithCommonParams(original.url()));
        // Only the URL is set on the builder taken from the original request.
        Request newReq = original.newBuilder().url(encodedUrl).build();
        return chain.a(newReq);
    }

}
