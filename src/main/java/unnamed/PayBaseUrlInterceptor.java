/*
 * Rewrites each outgoing request so its scheme and authority come from a configured
 * PayBaseProvider, while path, query and fragment are kept. intercept builds a new request with
 * the URL from rewriteUrl, passes it to chain.a, and returns the RawResponse it gets back.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import android.net.Uri;

import com.meituan.android.paybase.config.PayBaseProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.o;

import java.io.IOException;

public class PayBaseUrlInterceptor implements o {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5506089301049454496L);
    }

    @Override
    public RawResponse intercept(o.a chain) throws IOException {
        // When a Robust patch is registered, it handles the call and the rewrite below is skipped.
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, 10515622)) {
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, 10515622);
        }
        Request request = chain.request();
        String url = request.url();
        String newUrl = rewriteUrl(url);
        Request newRequest = request.newBuilder().url(newUrl).build();
        return chain.a(newRequest);
    }

    private String rewriteUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, 8218365)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, 8218365);
        }
        PayBaseProvider provider = com.meituan.android.paybase.config.a.d();
        // Without a provider, the URL passes through unchanged.
        if (provider == null) return url;

        Uri originUri = Uri.parse(url);
        Uri.Builder builder = originUri.buildUpon();
        Uri updateUri = Uri.parse(provider.m());
        // Replaces the whole authority, including any port or user info, with that parsed from the
        // provider's m() value; e.g. a URL with path /pay and query x=1 keeps both and changes
        // only scheme and host.
        builder.scheme(updateUri.getScheme()).authority(updateUri.getAuthority());
        return builder.toString();
    }
}
