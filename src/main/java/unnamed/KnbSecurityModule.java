/*
 * Decides whether a web view may load a Uri by testing its scheme and host against
 * PackageWhitelist lists. Each refusal is reported through the host's loader and also returned as
 * a LoadResult. matches uses the primary scheme list. resolve and resolveFallback use the
 * secondary scheme list and then the host whitelist, stopping at the first failure;
 * resolveFallback differs only in letting the bundled error page past the scheme test. Every
 * method first asks PatchProxy.isSupport about its own key and, when that is true, returns
 * PatchProxy.accessDispatch's result instead of running its body.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.meituan.android.knb.protocol.KnbError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KnbSecurityModule extends KnbConfigHolder implements UriHandler {

    static {
        com.meituan.android.paladin.a.c(-6059491689443694342L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean matches(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2437793)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2437793);
        }
        // Only the scheme is tested here; host checks happen solely in resolve and
        // resolveFallback.
        return PackageWhitelist.isInPrimaryList(uri.getScheme());
    }

    private boolean isErrorPage(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 907735)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 907735);
        }
        return "file".equals(uri.getScheme()) &&
                "android_res".equals(uri.getHost()) &&
                "/raw/knb_error_common.html".equals(uri.getPath());
    }

    @Override
    public LoadResult resolve(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8210934)) {
            return (LoadResult) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8210934);
        }
        // A null Uri is reported and refused before any getter is called on it, so the checks
        // below never see null.
        if (uri == null) {
            host.getLoader().reportError("webViewLoadError", KnbError.INVALID_URI_ERROR);
            return new LoadResult(false, KnbError.INVALID_URI_ERROR);
        }

        Context context = getAppContext();
        // The scheme test runs before the host test, so a Uri failing both is reported once, as
        // ONLY_HTTPS_WEB.
        if (!PackageWhitelist.isInSecondaryList(context, uri.getScheme())) {
            // the message is built but not used
            new StringBuilder()
                    .append("安全管控scheme白名单拦截，不允许加载scheme:")
                    .append(uri.getScheme());
            host.getLoader().reportError("webViewLoadError", KnbError.ONLY_HTTPS_WEB);
            return new LoadResult(false, KnbError.ONLY_HTTPS_WEB);
        }

        // Reached only with an allowed scheme; the host goes to isWhitelistedPackage with the same
        // context.
        if (!PackageWhitelist.isWhitelistedPackage(context, uri.getHost())) {
            new StringBuilder()
                    .append("安全管控域名白名单拦截，不允许加载域名:")
                    .append(uri.getHost());
            host.getLoader().reportError("webViewLoadError", KnbError.HOST_NOT_ON_WHITELIST);
            return new LoadResult(false, KnbError.HOST_NOT_ON_WHITELIST);
        }

        return new LoadResult(true, null);
    }

    @Override
    public LoadResult resolveFallback(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1291046)) {
            return (LoadResult) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1291046);
        }
        if (uri == null) {
            host.getLoader().reportError("webViewLoadError", KnbError.INVALID_URI_ERROR);
            return new LoadResult(false, KnbError.INVALID_URI_ERROR);
        }

        Context context = getAppContext();
        // the bundled error page passes the scheme check
        if (!PackageWhitelist.isInSecondaryList(context, uri.getScheme()) && !isErrorPage(uri)) {
            new StringBuilder()
                    .append("安全管控scheme白名单拦截，不允许加载scheme:")
                    .append(uri.getScheme());
            host.getLoader().reportError("webViewLoadError", KnbError.ONLY_HTTPS_WEB);
            return new LoadResult(false, KnbError.ONLY_HTTPS_WEB);
        }

        if (!PackageWhitelist.isWhitelistedPackage(context, uri.getHost())) {
            new StringBuilder()
                    .append("安全管控域名白名单拦截，不允许加载域名:")
                    .append(uri.getHost());
            host.getLoader().reportError("webViewLoadError", KnbError.HOST_NOT_ON_WHITELIST);
            return new LoadResult(false, KnbError.HOST_NOT_ON_WHITELIST);
        }

        return new LoadResult(true, null);
    }

    /**
     * Java requires super to run first, so host and the name reach KnbConfigHolder before the
     * dispatch check. No early return is needed because nothing follows it.
     */
    public KnbSecurityModule(BridgeContext host) {
        super(host, "KnbSecurityModule");
        Object[] objArr = {host};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14505098)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14505098);
        }
    }

    private Context getAppContext() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9425117)) {
            return (Context) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9425117);
        }
        // The context is read from the host's reference on every call rather than kept in a field.
        return host.getContextRef().get();
    }
}
