/*
 * Static factories that wrap MTWebView objects. One turns settings into a WebViewSettings; the
 * other two bind the caller's chrome and view callbacks to a WebViewDelegate as MTWebChromeClient
 * and MTWebViewClient delegates. Each call builds a new wrapper unless PatchProxy dispatches it
 * elsewhere.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.mtwebkit.MTWebChromeClient;
import com.meituan.mtwebkit.MTWebSettings;
import com.meituan.mtwebkit.MTWebViewClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebClientFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3787284870950223974L);
    }

    public static WebViewSettings createWebSettings(@NonNull MTWebSettings settings) {
        Object[] args = {settings};
        ChangeQuickRedirect changeQuickRedirect = WebClientFactory.changeQuickRedirect;
        // Wraps settings in a new WebSettingsImpl, so callers work only through the
        // WebViewSettings interface.
        return PatchProxy.isSupport(args, null, changeQuickRedirect, 15562043) ? (WebViewSettings) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15562043) : new WebSettingsImpl(settings);
    }

    public static MTWebChromeClient createChromeClient(@NonNull WebViewDelegate webView, @NonNull WebChromeClientAdapter chromeClient) {
        Object[] args = {webView, chromeClient};
        ChangeQuickRedirect changeQuickRedirect = WebClientFactory.changeQuickRedirect;
        // Pairs webView with chromeClient in a new WebChromeDelegate on each call; no instance is
        // cached or shared.
        return PatchProxy.isSupport(args, null, changeQuickRedirect, 2285931) ? (MTWebChromeClient) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2285931) : new WebChromeDelegate(webView, chromeClient);
    }

    public static MTWebViewClient createViewClient(@NonNull WebViewDelegate webView, @NonNull WebViewCallback viewClient) {
        Object[] args = {webView, viewClient};
        ChangeQuickRedirect changeQuickRedirect = WebClientFactory.changeQuickRedirect;
        return PatchProxy.isSupport(args, null, changeQuickRedirect, 12035036) ? (MTWebViewClient) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 12035036) : new WebViewClientDelegate(webView, viewClient);
    }
}
