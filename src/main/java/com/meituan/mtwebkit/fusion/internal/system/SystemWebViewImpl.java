/*
 * Wraps the platform android.webkit.WebView behind WebViewDelegate. The constructor marks
 * navigation start, builds an anonymous WebView subclass, reports its creation under the fixed
 * type "SystemWebview", and clears platform cookies when the last recorded type was different.
 * Scroll, size and over-scroll events flow from that subclass through static notify helpers into
 * private dispatchers that call every PageChangeListener. Calls from callers go straight to the
 * WebView; result callbacks, clients and settings are first converted through WebViewAdapters.
 * Most methods first ask PatchProxy and skip their body when it handles the call.
 */
package com.meituan.mtwebkit.fusion.internal.system;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.view.ActionMode;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.meituan.android.paladin.Paladin;
import com.meituan.mtwebkit.MTValueCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.WebChromeClientAdapter;
import unnamed.WebViewAdapters;
import unnamed.WebViewCallback;
import unnamed.WebViewDelegate;
import unnamed.WebViewSessionHelper;
import unnamed.PageChangeListener;
import unnamed.WebViewSettings;
import unnamed.WebViewTimingReporter;

// 封装WebView
public class SystemWebViewImpl implements WebViewDelegate {
    static {
        Paladin.record(-942797363180440283L);
    }

    /**
     * Passed to PatchProxy with a per-method id at the start of most methods; a positive isSupport
     * check replaces the method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Platform view built in the constructor; get() returns this same instance.
     */
    public WebView webView;
    public WebViewTimingReporter reporter;
    /**
     * Copy-on-write, so dispatch iterates a snapshot and changes made by a listener during a
     * callback affect only later events.
     */
    public List<PageChangeListener> listeners;
    /**
     * When set, it overrides the framework's callback in both startActionMode overrides; it is
     * checked on each call.
     */
    public ActionMode.Callback actionModeCallback;

    @Keep
    public SystemWebViewImpl(@NonNull Context context) {
        super();
        // If PatchProxy handles construction, no field is assigned and every field stays null.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 11281316)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 11281316);
            return;
        }
        listeners = new CopyOnWriteArrayList<>();
        reporter = new WebViewTimingReporter();
        // Marked before the view exists so the later reportCreateTime call comes after the view is
        // constructed.
        reporter.markNavigationStart();
        // The style attribute id comes from the platform resources by name, and 0 is passed when
        // no such attribute exists.
        webView = new WebView(context, null, Resources.getSystem().getIdentifier("webViewStyle", "attr", "android")) {
            @Override
            protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
                // Each override lets WebView handle the event before listeners hear of it.
                super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
                notifyOverScrolled(SystemWebViewImpl.this, scrollX, scrollY, clampedX, clampedY);
            }

            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                notifyScrollChanged(SystemWebViewImpl.this, l, t, oldl, oldt);
            }

            @Override
            protected void onSizeChanged(int w, int h, int ow, int oh) {
                super.onSizeChanged(w, h, ow, oh);
                notifySizeChanged(SystemWebViewImpl.this, w, h, ow, oh);
            }

            @Override
            public ActionMode startActionMode(ActionMode.Callback callback) {
                // A null field falls back to the callback the framework supplied; a non-null field
                // is used in its place.
                return super.startActionMode(getActionModeCallback(SystemWebViewImpl.this) != null ? getActionModeCallback(SystemWebViewImpl.this) : callback);
            }

            @Override
            public ActionMode startActionMode(ActionMode.Callback callback, int type) {
                return super.startActionMode(getActionModeCallback(SystemWebViewImpl.this) != null ? getActionModeCallback(SystemWebViewImpl.this) : callback, type);
            }
        };
        // The type here is a fixed literal rather than something read from the view, and it is set
        // before reportCreateTime runs.
        reporter.setWebViewType("SystemWebview");
        reporter.reportCreateTime();
        if (WebViewSessionHelper.isEnabled()) {
            // equals is invoked on the stored value, so a null from lastWebViewType() would throw
            // here. Any other stored type clears all cookies through the platform CookieManager.
            if (!WebViewSessionHelper.lastWebViewType().equals("SystemWebview")) {
                CookieManager.getInstance().removeAllCookie();
            }
            // The same literal is recorded, so the next check compares against that
            // string.
            WebViewSessionHelper.setLastWebViewType("SystemWebview");
        }
    }

    public static void notifyScrollChanged(SystemWebViewImpl webView, int l, int t, int oldl, int oldt) {
        // Static entry points so the anonymous subclass can reach this instance's private
        // dispatchers.
        webView.dispatchScrollChanged(l, t, oldl, oldt);
    }

    public static void notifySizeChanged(SystemWebViewImpl webView, int w, int h, int ow, int oh) {
        webView.dispatchSizeChanged(w, h, ow, oh);
    }

    public static void notifyOverScrolled(SystemWebViewImpl webViewImpl, int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        webViewImpl.dispatchOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    public static ActionMode.Callback getActionModeCallback(SystemWebViewImpl webViewImpl) {
        return webViewImpl.actionModeCallback;
    }

    @Override
    public void loadUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, 6132150)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, 6132150);
            return;
        }
        // Records the URL as the page start before handing it to the view.
        reporter.markPageStart(url);
        webView.loadUrl(url);
    }

    @Override
    public void evaluateJavascript(String script, MTValueCallback resultCallback) {
        if (PatchProxy.isSupport(new Object[]{script, resultCallback}, this, changeQuickRedirect, 9858061)) {
            PatchProxy.accessDispatch(new Object[]{script, resultCallback}, this, changeQuickRedirect, 9858061);
            return;
        }
        // A null MTValueCallback stays null rather than being adapted, so the platform call
        // receives a null callback.
        ValueCallback<String> realCallback = null;
        if (resultCallback != null) {
            realCallback = WebViewAdapters.toValueCallback(resultCallback);
        }
        webView.evaluateJavascript(script, realCallback);
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        if (PatchProxy.isSupport(new Object[]{object, name}, this, changeQuickRedirect, 11109599)) {
            PatchProxy.accessDispatch(new Object[]{object, name}, this, changeQuickRedirect, 11109599);
            return;
        }
        webView.addJavascriptInterface(object, name);
    }

    @Override
    public void setWebViewClient(WebChromeClientAdapter chromeClient) {
        if (PatchProxy.isSupport(new Object[]{chromeClient}, this, changeQuickRedirect, 9772397)) {
            PatchProxy.accessDispatch(new Object[]{chromeClient}, this, changeQuickRedirect, 9772397);
            return;
        }
        // The handler is wrapped with WebViewAdapters.wrapChromeClient together with this delegate
        // and installed as the chrome client; null removes the client.
        webView.setWebChromeClient(chromeClient == null ? null : WebViewAdapters.wrapChromeClient(this, chromeClient));
    }

    @Override
    public void setWebChromeClient(WebViewCallback viewClient) {
        if (PatchProxy.isSupport(new Object[]{viewClient}, this, changeQuickRedirect, 10804547)) {
            PatchProxy.accessDispatch(new Object[]{viewClient}, this, changeQuickRedirect, 10804547);
            return;
        }
        // The handler is wrapped with wrapWebViewClient and installed as the WebViewClient; null
        // removes it.
        webView.setWebViewClient(viewClient == null ? null : WebViewAdapters.wrapWebViewClient(this, viewClient));
    }

    @Override
    public boolean canGoBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 353693)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 353693);
        }
        return webView.canGoBack();
    }

    @Override
    public void destroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12806529)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12806529);
            return;
        }
        webView.destroy();
    }

    @Override
    public WebViewSettings getSettings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5505145)) {
            return (WebViewSettings) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5505145);
        }
        // Each call wraps the view's current WebSettings afresh through wrapSettings.
        return WebViewAdapters.wrapSettings(webView.getSettings());
    }

    @Override
    public String getUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6915713)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6915713);
        }
        return webView.getUrl();
    }

    @Override
    public void goBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2441018)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2441018);
            return;
        }
        webView.goBack();
    }

    @Override
    public WebView get() {
        return webView;
    }

    public WebViewTimingReporter getReporter() {
        return reporter;
    }

    /**
     * Forwards a scroll change to every listener's onPageSelected in list order, e.g. (0, 300, 0,
     * 250) after scrolling from y 250 to 300.
     */
    private void dispatchScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchProxy.isSupport(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, 10336723)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, 10336723);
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
     * Sends the new width and height, then the previous ones, to each listener's onStateChanged.
     */
    private void dispatchSizeChanged(int w, int h, int ow, int oh) {
        if (PatchProxy.isSupport(new Object[]{new Integer(w), new Integer(h), new Integer(ow), new Integer(oh)}, this, changeQuickRedirect, 15892096)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(w), new Integer(h), new Integer(ow), new Integer(oh)}, this, changeQuickRedirect, 15892096);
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
        // Boolean flags are boxed as Byte 1 or 0 only for the PatchProxy argument arrays.
        if (PatchProxy.isSupport(new Object[]{new Integer(scrollX), new Integer(scrollY), new Byte(clampedX ? (byte) 1 : (byte) 0), new Byte(clampedY ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 527545)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(scrollX), new Integer(scrollY), new Byte(clampedX ? (byte) 1 : (byte) 0), new Byte(clampedY ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 527545);
            return;
        }
        if (listeners.size() == 0) {
            return;
        }
        // onScrolled receives the untouched boolean flags.
        for (PageChangeListener listener : listeners) {
            listener.onScrolled(scrollX, scrollY, clampedX, clampedY);
        }
    }
}
