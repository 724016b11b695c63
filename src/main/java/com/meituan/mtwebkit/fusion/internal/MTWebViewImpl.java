/*
 * Wraps an MTWebView behind the WebViewDelegate interface. The constructor starts a timing
 * reporter, builds the view as an anonymous subclass, hands the view's type to the reporter, and
 * may clear cookies when the type differs from the one recorded last. The subclass routes scroll,
 * size and over-scroll callbacks through static notify helpers into private dispatch methods,
 * which fan them out to every PageChangeListener in the shared list. Its action-mode overrides
 * swap in the actionModeCallback field when it is set. Public calls delegate to the inner view,
 * and clients and settings are wrapped by WebClientFactory first.
 */
package com.meituan.mtwebkit.fusion.internal;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.view.ActionMode;

import com.meituan.android.paladin.Paladin;
import com.meituan.mtwebkit.MTCookieManager;
import com.meituan.mtwebkit.MTValueCallback;
import com.meituan.mtwebkit.MTWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.WebChromeHandler;
import unnamed.WebClientFactory;
import unnamed.WebViewDelegate;
import unnamed.WebViewHandler;
import unnamed.WebViewSessionHelper;
import unnamed.PageChangeListener;
import unnamed.WebViewSettings;
import unnamed.WebViewTimingReporter;

// 封装WebView
public class MTWebViewImpl implements WebViewDelegate {
    static {
        Paladin.record(6231210195206911661L);
    }

    /**
     * Read by PatchProxy.isSupport at the top of most methods, each of which passes its own
     * numeric id; when the check succeeds the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The wrapped view, created once in the constructor and handed out unchanged by get().
     */
    public MTWebView webView;
    /**
     * Read from the view right after it is built, then passed to the reporter and to
     * WebViewSessionHelper.
     */
    public String webViewType;
    public WebViewTimingReporter reporter;
    /**
     * A CopyOnWriteArrayList, so each dispatch loop walks a snapshot, and a listener added or
     * removed during a callback does not disturb the loop in progress.
     */
    public List<PageChangeListener> listeners;
    /**
     * When non-null, replaces the callback given to either startActionMode override. It is read on
     * every call, so a later assignment applies to the next action mode.
     */
    public ActionMode.Callback actionModeCallback;

    @Keep
    public MTWebViewImpl(@NonNull Context context) {
        super();
        // When PatchProxy takes the call, the constructor returns before any field is assigned, so
        // listeners, reporter and webView all stay null.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 6597904)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 6597904);
            return;
        }
        listeners = new CopyOnWriteArrayList<>();
        reporter = new WebViewTimingReporter();
        // Called before the view is built, with reportCreateTime called after it, so the two
        // reporter calls bracket the view's construction.
        reporter.markNavigationStart();
        // The default WebView style attribute is looked up by name in the platform resources; a
        // missing attribute makes getIdentifier return 0.
        webView = new MTWebView(context, null, Resources.getSystem().getIdentifier("webViewStyle", "attr", "android"), 0,
                null, false, "fusion") {
            @Override
            protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
                // super runs first in each override, so listeners are told only after the view has
                // handled the event itself.
                super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
                notifyOverScrolled(MTWebViewImpl.this, scrollX, scrollY, clampedX, clampedY);
            }

            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                notifyScrollChanged(MTWebViewImpl.this, l, t, oldl, oldt);
            }

            @Override
            protected void onSizeChanged(int w, int h, int ow, int oh) {
                super.onSizeChanged(w, h, ow, oh);
                notifySizeChanged(MTWebViewImpl.this, w, h, ow, oh);
            }

            @Override
            public ActionMode startActionMode(ActionMode.Callback callback) {
                // The field is read twice. If it is null, the callback supplied by the framework
                // is used as given; otherwise the framework's callback is ignored.
                return super.startActionMode(getActionModeCallback(MTWebViewImpl.this) != null ? getActionModeCallback(MTWebViewImpl.this) : callback);
            }

            @Override
            public ActionMode startActionMode(ActionMode.Callback callback, int type) {
                return super.startActionMode(getActionModeCallback(MTWebViewImpl.this) != null ? getActionModeCallback(MTWebViewImpl.this) : callback, type);
            }
        };
        // This can only run after construction, because the type is taken from the view instance.
        webViewType = webView.getMTWebViewType();
        // The type is set before reportCreateTime so that report already carries it.
        reporter.setWebViewType(webViewType);
        reporter.reportCreateTime();
        // Cookies are cleared only when the recorded type differs from this view's type. The
        // comparison is called on the recorded value, so lastWebViewType() must not return null.
        // Afterwards this view's type is recorded (the string "null" when it has none), and the
        // next instance compares against that string.
        if (WebViewSessionHelper.isEnabled()) {
            if (!WebViewSessionHelper.lastWebViewType().equals(webViewType)) {
                MTCookieManager.getInstance().removeAllCookie();
            }
            WebViewSessionHelper.setLastWebViewType(String.valueOf(webViewType));
        }
    }

    /**
     * These static bridges let the anonymous view subclass reach the private dispatch methods of
     * the enclosing instance they are given.
     */
    public static void notifyScrollChanged(MTWebViewImpl webView, int l, int t, int oldl, int oldt) {
        webView.dispatchScrollChanged(l, t, oldl, oldt);
    }

    public static void notifySizeChanged(MTWebViewImpl webView, int w, int h, int ow, int oh) {
        webView.dispatchSizeChanged(w, h, ow, oh);
    }

    public static void notifyOverScrolled(MTWebViewImpl webViewImpl, int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        webViewImpl.dispatchOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    public static ActionMode.Callback getActionModeCallback(MTWebViewImpl webViewImpl) {
        return webViewImpl.actionModeCallback;
    }

    @Override
    public void loadUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, 8063426)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, 8063426);
            return;
        }
        // The page start is marked with the URL before the load begins.
        reporter.markPageStart(url);
        webView.loadUrl(url);
    }

    @Override
    public void evaluateJavascript(String script, MTValueCallback resultCallback) {
        if (PatchProxy.isSupport(new Object[]{script, resultCallback}, this, changeQuickRedirect, 11398655)) {
            PatchProxy.accessDispatch(new Object[]{script, resultCallback}, this, changeQuickRedirect, 11398655);
            return;
        }
        webView.evaluateJavascript(script, resultCallback);
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        if (PatchProxy.isSupport(new Object[]{object, name}, this, changeQuickRedirect, 10462269)) {
            PatchProxy.accessDispatch(new Object[]{object, name}, this, changeQuickRedirect, 10462269);
            return;
        }
        webView.addJavascriptInterface(object, name);
    }

    @Override
    public void setWebViewClient(WebChromeHandler chromeClient) {
        if (PatchProxy.isSupport(new Object[]{chromeClient}, this, changeQuickRedirect, 9512306)) {
            PatchProxy.accessDispatch(new Object[]{chromeClient}, this, changeQuickRedirect, 9512306);
            return;
        }
        // Wraps the given handler with WebClientFactory.createChromeClient, passing this delegate
        // along, and installs the result as the view's chrome client. A null handler clears the
        // client instead of being wrapped.
        webView.setWebChromeClient(chromeClient == null ? null : WebClientFactory.createChromeClient(this, chromeClient));
    }

    @Override
    public void setWebChromeClient(WebViewHandler viewClient) {
        if (PatchProxy.isSupport(new Object[]{viewClient}, this, changeQuickRedirect, 11161926)) {
            PatchProxy.accessDispatch(new Object[]{viewClient}, this, changeQuickRedirect, 11161926);
            return;
        }
        // Wraps the given handler with createViewClient and installs it as the view's
        // WebViewClient. Null clears it without wrapping.
        webView.setWebViewClient(viewClient == null ? null : WebClientFactory.createViewClient(this, viewClient));
    }

    @Override
    public boolean canGoBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10868476)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10868476);
        }
        return webView.canGoBack();
    }

    @Override
    public void destroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10376707)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10376707);
            return;
        }
        webView.destroy();
    }

    @Override
    public WebViewSettings getSettings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13175853)) {
            return (WebViewSettings) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13175853);
        }
        // createWebSettings is called on the view's current settings each time; no wrapper is
        // cached here.
        return WebClientFactory.createWebSettings(webView.getSettings());
    }

    @Override
    public String getUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4457531)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4457531);
        }
        return webView.getUrl();
    }

    @Override
    public void goBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4326234)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4326234);
            return;
        }
        webView.goBack();
    }

    @Override
    public MTWebView get() {
        return webView;
    }

    public WebViewTimingReporter getReporter() {
        return reporter;
    }

    /**
     * Passes each scroll change to every listener's onPageSelected in list order, new offsets
     * first and old ones after, e.g. (0, 120, 0, 80) for a scroll down from y 80 to 120.
     */
    private void dispatchScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchProxy.isSupport(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, 3495806)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, 3495806);
            return;
        }
        if (listeners.size() == 0) {
            return;
        }
        for (PageChangeListener listener : listeners) {
            listener.onPageSelected(l, t, oldl, oldt);
        }
    }

    /**
     * Each size change goes to onStateChanged with the new width and height followed by the old
     * ones.
     */
    private void dispatchSizeChanged(int w, int h, int ow, int oh) {
        if (PatchProxy.isSupport(new Object[]{new Integer(w), new Integer(h), new Integer(ow), new Integer(oh)}, this, changeQuickRedirect, 10764125)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(w), new Integer(h), new Integer(ow), new Integer(oh)}, this, changeQuickRedirect, 10764125);
            return;
        }
        if (listeners.size() == 0) {
            return;
        }
        for (PageChangeListener listener : listeners) {
            listener.onStateChanged(w, h, ow, oh);
        }
    }

    private void dispatchOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // The booleans are boxed as Byte 1 or 0 for the PatchProxy argument array, so clampedX
        // true and clampedY false travel as 1 and 0.
        if (PatchProxy.isSupport(new Object[]{new Integer(scrollX), new Integer(scrollY), new Byte(clampedX ? (byte) 1 : (byte) 0), new Byte(clampedY ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 10518098)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(scrollX), new Integer(scrollY), new Byte(clampedX ? (byte) 1 : (byte) 0), new Byte(clampedY ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 10518098);
            return;
        }
        if (listeners.size() == 0) {
            return;
        }
        // The listeners themselves receive the original boolean flags, not the Byte forms.
        for (PageChangeListener listener : listeners) {
            listener.onScrolled(scrollX, scrollY, clampedX, clampedY);
        }
    }
}
