/*
 * Adapts platform WebViewClient callbacks to a WebViewCallback and records load outcomes. Each
 * override passes the stored SystemWebViewImpl to the callback instead of the platform WebView it
 * receives. Requests, responses, errors and handlers are converted to the MT types through
 * WebViewAdapters, and intercepted responses are converted back. Page finish, load errors, HTTP
 * errors, SSL errors and render-process loss are also sent to the WebViewTimingReporter taken from
 * the wrapped view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meituan.mtwebkit.MTWebResourceResponse;
import com.meituan.mtwebkit.fusion.internal.system.SystemWebViewImpl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * WebViewClient适配类
 */
public class WebViewClientAdapter extends WebViewClient {
    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cast from the WebViewDelegate in the constructor and passed to every callback method in
     * place of the platform view argument.
     */
    public SystemWebViewImpl webView;
    public WebViewCallback callback;

    /**
     * Taken from the wrapped view at construction, so events here feed the same reporter that view
     * holds.
     */
    public WebViewTimingReporter reporter;

    static {
        com.meituan.android.paladin.a.c(7469752021554485773L);
    }

    public WebViewClientAdapter(WebViewDelegate webView, WebViewCallback callback) {
        Object[] args = {webView, callback};
        ChangeQuickRedirect changeQuickRedirect = WebViewClientAdapter.changeQuickRedirect;
        // A patch registered for this id replaces the body, and the fields then stay unset.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5342451)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5342451);
            return;
        }
        // The cast throws ClassCastException for any WebViewDelegate that is not a
        // SystemWebViewImpl. The getReporter call below depends on that type.
        this.webView = (SystemWebViewImpl) webView;
        this.callback = callback;
        reporter =  this.webView.getReporter();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Object[] args = {view, url};
        ChangeQuickRedirect changeQuickRedirect = WebViewClientAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2640622)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2640622);
            return;
        }
        // The callback runs first and then the reporter, so if the callback throws, the finish is
        // not reported.
        callback.onPageFinished(webView, url);

        reporter.onPageFinished(url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Object[] args = {view, new Integer(errorCode), description, failingUrl};
        ChangeQuickRedirect changeQuickRedirect = WebViewClientAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13212816)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13212816);
            return;
        }
        // Legacy overload that carries a raw error code and the failing URL. The reporter gets the
        // same URL and code.
        callback.onReceivedError(webView, errorCode, description, failingUrl);

        reporter.onReceivedError(failingUrl, errorCode);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        Object[] args = {view, request, errorResponse};
        ChangeQuickRedirect changeQuickRedirect = WebViewClientAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7999078)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7999078);
            return;
        }
        // Request and response are converted to the MT types before the callback sees them.
        callback.onReceivedHttpError(webView, WebViewAdapters.toMTWebResourceRequest(request), WebViewAdapters.toMTWebResourceResponse(errorResponse));

        // Here the URL is the request's Uri, while the error paths pass a String.
        reporter.onHttpError(request.getUrl(), errorResponse.getStatusCode());
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Object[] args = {view, handler, error};
        ChangeQuickRedirect changeQuickRedirect = WebViewClientAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8530542)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8530542);
            return;
        }
        // The platform handler is wrapped before it reaches the callback. The SslError itself is
        // passed unconverted, and its URL and primary error code go to the reporter.
        callback.onReceivedSslError(webView, WebViewAdapters.toMTSslErrorHandler(handler), error);

        reporter.onSslError(error.getUrl(), error.getPrimaryError());
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        Object[] args = {view, detail};
        ChangeQuickRedirect changeQuickRedirect = WebViewClientAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2914123)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2914123);
        }

        // The loss is reported before the callback runs, so the crash flag is recorded even if the
        // callback throws.
        reporter.onRenderProcessGone(detail.didCrash());
        // The callback's return value goes straight to the platform, which ends the app process
        // when it is false.
        return callback.onRenderProcessGone(webView,
                WebViewAdapters.toMTRenderProcessGoneDetail(detail));
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        Object[] args = {view, url};
        ChangeQuickRedirect changeQuickRedirect = WebViewClientAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2673834)) {
            return (WebResourceResponse) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2673834);
        }
        // A null from the callback maps to null, which lets the WebView load the URL itself.
        // Otherwise the MT response is converted back to the platform type.
        MTWebResourceResponse response = callback.shouldInterceptRequest(webView, url);
        if (response == null) {
            return null;
        }
        return WebViewAdapters.toWebResourceResponse(response);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Object[] args = {view, url};
        ChangeQuickRedirect changeQuickRedirect = WebViewClientAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11250483)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11250483);
        }
        // Pre-N overload. From API 24 the platform calls the WebResourceRequest overload below
        // instead.
        return callback.shouldOverrideUrlLoading(webView, url);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Object[] args = {view, request};
        ChangeQuickRedirect changeQuickRedirect = WebViewClientAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15688592)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15688592);
        }
        // The request is converted before the callback's decision is returned unchanged.
        return callback.shouldOverrideUrlLoading(webView, WebViewAdapters.toMTWebResourceRequest(request));
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Object[] args = {view, request, error};
        ChangeQuickRedirect changeQuickRedirect = WebViewClientAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4239465)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4239465);
            return;
        }
        callback.onReceivedError(webView, WebViewAdapters.toMTWebResourceRequest(request), WebViewAdapters.toMTWebResourceError(error));

        // The Uri is turned into a String so the reporter gets the same shape as from the legacy
        // overload.
        reporter.onReceivedError(request.getUrl().toString(), error.getErrorCode());
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Object[] args = {view, request};
        ChangeQuickRedirect changeQuickRedirect = WebViewClientAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2333536)) {
            return (WebResourceResponse) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2333536);
        }
        // Same null handling as the String overload, applied to a converted request.
        MTWebResourceResponse response = callback.shouldInterceptRequest(webView, WebViewAdapters.toMTWebResourceRequest(request));
        if (response == null) {
            return null;
        }
        return WebViewAdapters.toWebResourceResponse(response);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Object[] args = {view, url, favicon};
        ChangeQuickRedirect changeQuickRedirect = WebViewClientAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11053694)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11053694);
            return;
        }
        // Forwarded to the callback only. Nothing is reported for page start, and the favicon may
        // be null.
        callback.onPageStarted(webView, url, favicon);
    }
}
