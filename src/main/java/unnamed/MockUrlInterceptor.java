/*
 * Network interceptor that rewrites the URL of each outgoing request before passing it down the
 * chain. intercept reads the URL and hands it to rewriteMockHost, which first runs it through
 * resolveUrl. In debug mode, resolveUrl either prefixes a host saved under the "mock" config key
 * or substitutes a pass-through URL from ContextHelper. For test users, rewriteMockHost then swaps
 * a few known hosts for their mock counterparts. The request is rebuilt with the resulting URL and
 * sent on.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import android.text.TextUtils;

import com.sankuai.meituan.retrofit2.Request;

import java.io.IOException;

/**
 * 拦截器 - 网络请求域名切换
 */
public class MockUrlInterceptor implements com.sankuai.meituan.retrofit2.o {

    static {
        com.meituan.android.paladin.a.c(3418385113131362058L);
    }

    private String resolveUrl(String originUrl) {
        // Outside debug mode this step returns the URL untouched, so only the later test-user host
        // swap can still change it.
        if (!AppEnvironment2.isDebugEnabled()) {
            return originUrl;
        }
        // A non-empty value under "mock" takes priority over the pass-through lookup: host H and
        // url U become "H/U", with the full original URL kept after the slash.
        String customHost = (String) AppConfigStore.getInstance().get("mock");
        if (!TextUtils.isEmpty(customHost)) {
            String mockUrl = String.format("%s/%s", customHost, originUrl);
            LogUtils8.debug("切换域名" + originUrl + " --after-- " + mockUrl);
            return mockUrl;
        }
        // Empty URLs and a missing application both end the lookup early, because the pass-through
        // call needs both.
        if (TextUtils.isEmpty(originUrl)) {
            return originUrl;
        }
        if (AppEnvironment2.getApplication() == null) {
            return originUrl;
        }
        String passThroughUrl = ContextHelper.passThrough(AppEnvironment2.getApplication(), originUrl);
        // An empty pass-through result counts as no replacement, so the original URL is kept.
        if (TextUtils.isEmpty(passThroughUrl)) {
            return originUrl;
        }
        return passThroughUrl;
    }

    /**
     * 将业务域名转为 Mock 域名
     *
     * @param url 业务 Url
     * @return Mock Url
     */
    private String rewriteMockHost(String url) {
        // Hosts are swapped only for test users, and on the URL resolveUrl returned, so a URL
        // already prefixed with a custom host matches no branch. replace() swaps every occurrence
        // of the host string, not just the prefix.
        String mockUrl = resolveUrl(url);
        UserAccount userAccount = AppEnvironment2.getUserService();
        // A missing user service means no swap at all, the same as a user who is not a test user.
        if (userAccount != null && userAccount.isTestUser()) {
            if (!TextUtils.isEmpty(mockUrl)) {
                if (mockUrl.startsWith("https://shop.example")) {
                    mockUrl = mockUrl.replace("https://shop.example", "https://shop-mock.example");
                } else if (mockUrl.startsWith("http://shop.test-info.example")) {
                    mockUrl = mockUrl.replace("http://shop.test-info.example", "http://shop-mock.dev.example");
                } else if (mockUrl.startsWith("http://shop.test.example")) {
                    mockUrl = mockUrl.replace("http://shop.test.example", "http://shop-mock.test.example");
                } else if (mockUrl.startsWith("http://shop.staging.example")) {
                    mockUrl = mockUrl.replace("http://shop.staging.example", "http://shop-mock.staging.example");
                }
            }
        }

        return mockUrl;
    }

    @Override
    public RawResponse intercept(com.sankuai.meituan.retrofit2.o.a chain) throws IOException {
        Request request = chain.request();
        String originUrl = request.url();
        // Rewriting runs for every request; when no rule applies, the same URL string is set back
        // on a rebuilt request.
        String mockUrl = rewriteMockHost(originUrl);
        return chain.a(request.newBuilder().url(mockUrl).build());
    }
}
