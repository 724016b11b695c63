/*
 * Forwards web view client events to a WebViewCallback, always passing the MTWebViewImpl stored at
 * construction instead of the MTWebView argument. Page finishes, both error forms, HTTP errors,
 * SSL errors and render process loss also go to the WebViewTimingReporter taken from that web
 * view. Page starts and the intercept and override hooks go only to the callback, whose return
 * values are passed back unchanged. Most handlers call the callback first, so if it throws the
 * reporter is skipped; onRenderProcessGone reports first.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.support.annotation.RequiresApi;

import com.meituan.mtwebkit.MTRenderProcessGoneDetail;
import com.meituan.mtwebkit.MTSslErrorHandler;
import com.meituan.mtwebkit.MTWebResourceError;
import com.meituan.mtwebkit.MTWebResourceRequest;
import com.meituan.mtwebkit.MTWebResourceResponse;
import com.meituan.mtwebkit.MTWebView;
import com.meituan.mtwebkit.MTWebViewClient;
import com.meituan.mtwebkit.fusion.internal.MTWebViewImpl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebViewClientDelegate extends MTWebViewClient {

    /**
     * Receives every event this client handles, including the ones whose return value decides
     * loading or interception.
     */
    public WebViewCallback callback;
    public WebViewTimingReporter reporter;
    public MTWebViewImpl webView;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4501414064710889923L);
    }

    public WebViewClientDelegate(WebViewDelegate webViewDelegate, WebViewCallback webViewCallback) {
        Object[] objArr = {webViewDelegate, webViewCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4971732)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4971732);
            return;
        }
        // The cast requires webViewDelegate to be an MTWebViewImpl. Any other implementation
        // throws ClassCastException here, before callback or reporter are set.
        this.webView = (MTWebViewImpl) webViewDelegate;
        this.callback = webViewCallback;
        // The reporter is fetched once and kept, so all later events go to this same object.
        this.reporter = this.webView.getReporter();
    }

    @Override
    public void onPageStarted(MTWebView mTWebView, String str, Bitmap bitmap) {
        Object[] objArr = {mTWebView, str, bitmap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 701460)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 701460);
        } else {
            // Only the callback hears about page starts; the reporter is not told.
            this.callback.onPageStarted(this.webView, str, bitmap);
        }
    }

    @Override
    public void onPageFinished(MTWebView mTWebView, String str) {
        Object[] objArr = {mTWebView, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1231420)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1231420);
            return;
        }
        this.callback.onPageFinished(this.webView, str);
        // Runs after the callback returns, so an exception from the callback means the reporter
        // never sees this finish.
        this.reporter.onPageFinished(str);
    }

    @Override
    public void onReceivedError(MTWebView mTWebView, int i, String str, String str2) {
        Object[] objArr = {mTWebView, new Integer(i), str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2812222)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2812222);
            return;
        }
        this.callback.onReceivedError(this.webView, i, str, str2);
        // The reporter gets str2 and then the code, the reverse of the callback's order, and str
        // is not reported.
        this.reporter.onReceivedError(str2, i);
    }

    @Override
    @RequiresApi(api = 23)
    public void onReceivedError(MTWebView mTWebView, MTWebResourceRequest mTWebResourceRequest, MTWebResourceError mTWebResourceError) {
        Object[] objArr = {mTWebView, mTWebResourceRequest, mTWebResourceError};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1839152)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1839152);
            return;
        }
        this.callback.onReceivedError(this.webView, mTWebResourceRequest, mTWebResourceError);
        // Only the request URL, as a string, and the numeric error code reach the reporter; the
        // error description stays with the callback.
        this.reporter.onReceivedError(mTWebResourceRequest.getUrl().toString(), mTWebResourceError.getErrorCode());
    }

    @Override
    @RequiresApi(api = 23)
    public void onReceivedHttpError(MTWebView mTWebView, MTWebResourceRequest mTWebResourceRequest, MTWebResourceResponse mTWebResourceResponse) {
        Object[] objArr = {mTWebView, mTWebResourceRequest, mTWebResourceResponse};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14521307)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14521307);
            return;
        }
        this.callback.onReceivedHttpError(this.webView, mTWebResourceRequest, mTWebResourceResponse);
        // Unlike the error handlers, the reporter here gets the request's Uri object rather than a
        // string, together with the HTTP status code.
        this.reporter.onHttpError(mTWebResourceRequest.getUrl(), mTWebResourceResponse.getStatusCode());
    }

    @Override
    public void onReceivedSslError(MTWebView mTWebView, MTSslErrorHandler mTSslErrorHandler, SslError sslError) {
        Object[] objArr = {mTWebView, mTSslErrorHandler, sslError};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 250936)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 250936);
            return;
        }
        this.callback.onReceivedSslError(this.webView, mTSslErrorHandler, sslError);
        // The reporter gets the SslError's URL and primary error code. This class itself never
        // calls the handler, so proceeding or cancelling is left to the callback.
        this.reporter.onSslError(sslError.getUrl(), sslError.getPrimaryError());
    }

    @Override
    @RequiresApi(api = 26)
    public boolean onRenderProcessGone(MTWebView mTWebView, MTRenderProcessGoneDetail mTRenderProcessGoneDetail) {
        Object[] objArr = {mTWebView, mTRenderProcessGoneDetail};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7037974)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7037974)).booleanValue();
        }
        // Reported before the callback, so the crash flag is recorded even if the callback throws.
        // The callback's answer is what this method returns.
        this.reporter.onRenderProcessGone(mTRenderProcessGoneDetail.didCrash());
        return this.callback.onRenderProcessGone(this.webView, mTRenderProcessGoneDetail);
    }

    @Override
    public MTWebResourceResponse shouldInterceptRequest(MTWebView mTWebView, String str) {
        Object[] objArr = {mTWebView, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15712586)) {
            return (MTWebResourceResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15712586);
        }
        // Returns the callback's response as is; this class adds no interception of its own.
        return this.callback.shouldInterceptRequest(this.webView, str);
    }

    @Override
    public MTWebResourceResponse shouldInterceptRequest(MTWebView mTWebView, MTWebResourceRequest mTWebResourceRequest) {
        Object[] objArr = {mTWebView, mTWebResourceRequest};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13863768)) {
            return (MTWebResourceResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13863768);
        }
        // Same pass-through for the request-object form, with the stored web view substituted.
        return this.callback.shouldInterceptRequest(this.webView, mTWebResourceRequest);
    }

    @Override
    public boolean shouldOverrideUrlLoading(MTWebView mTWebView, String str) {
        Object[] objArr = {mTWebView, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1769963)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1769963)).booleanValue();
        }
        // Whether the URL load is overridden is decided entirely by the callback.
        return this.callback.shouldOverrideUrlLoading(this.webView, str);
    }

    @Override
    @RequiresApi(api = 24)
    public boolean shouldOverrideUrlLoading(MTWebView mTWebView, MTWebResourceRequest mTWebResourceRequest) {
        Object[] objArr = {mTWebView, mTWebResourceRequest};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3586859)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3586859)).booleanValue();
        }
        return this.callback.shouldOverrideUrlLoading(this.webView, mTWebResourceRequest);
    }
}
