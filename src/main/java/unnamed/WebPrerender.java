/*
 * Prepares a web view in advance for a URL tagged with knb_prerender=true and hands it out only
 * once its prerender has succeeded. The constructor builds the KnbWebViewProvider, start creates
 * it at most once, and destroy releases it on AsyncExecutor. acquireWebView and releaseWebView
 * both lock this instance to read or clear webView, so acquireWebView returns null once
 * releaseWebView has run.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicBoolean;

public class WebPrerender {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1902120028543358649L);
    }

    public KnbWebViewProvider webView;
    public boolean prerenderEnabled;
    /**
     * Guards start so that onCreate runs on the first call only, even when several threads call
     * start at once.
     */
    public AtomicBoolean started;
    public WebPrerender(@NonNull Context context, @NonNull Uri url, @NonNull BundleInfo3 bundle, KnbRaptorReporter reporter, boolean enablePrerender) {
        Object[] objArr = {context, url, bundle, reporter, enablePrerender ? (byte) 1 : (byte) 0};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14489492)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14489492);
            return;
        }
        started = new AtomicBoolean(false);
        // For example, a URL ending in ?a=1 becomes one ending in ?a=1&knb_prerender=true, because
        // appendQueryParameter adds the pair rather than replacing an existing one.
        String prerenderUrl = url.buildUpon().appendQueryParameter("knb_prerender", "true").toString();
        // The provider receives the application Context rather than the Context passed in, along
        // with a fixed true fourth argument.
        webView = new KnbWebViewProvider(context.getApplicationContext(), prerenderUrl, bundle, true, reporter);
        this.prerenderEnabled = enablePrerender;
    }

    public void start() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 682975)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 682975);
            return;
        }
        // compareAndSet lets exactly one caller flip started from false to true, and every later
        // or concurrent call returns without a second onCreate. started is never reset.
        if(!started.compareAndSet(false, true)) {
            return;
        }
        webView.onCreate();
    }

    public void destroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14695678)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14695678);
            return;
        }
        // The release runs on AsyncExecutor, so destroy returns before onDestroy has been called
        // and webView may still be set for a while.
        AsyncExecutor.execute(this::releaseWebView);
    }

    private void releaseWebView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7822544)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7822544);
            return;
        }
        // Locks the same monitor as acquireWebView, so a view cannot be handed out while it is
        // being destroyed. Clearing the field makes a second release do nothing.
        synchronized (this) {
            if(webView != null) {
                webView.onDestroy();
                webView = null;
            }
        }
    }

    /**
     * Reports the constructor flag only and does not gate start or acquireWebView.
     */
    public boolean isPrerenderEnabled() {
        return prerenderEnabled;
    }

    public void setWebViewCallback(PrefetchCallback2 prefetchCallback2) {
        Object[] objArr = {prefetchCallback2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12017996)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12017996);
            return;
        }
        // Forwards to the provider, so it needs webView still set, that is, it must be called
        // before releaseWebView has run.
        webView.setWebViewCallback(prefetchCallback2);
    }

    public KnbWebViewProvider acquireWebView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11441420)) {
            return (KnbWebViewProvider) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11441420);
        }
        synchronized (this) {
            // Returns null if the view was released or its prerender did not succeed. On success,
            // startPrerender is called and the same provider is returned without clearing the
            // field, so repeated calls return the same instance.
            if(webView != null && webView.isPrerenderSuccess()) {
                webView.startPrerender();
                return webView;
            } else return null;
        }
    }
}
