package unnamed;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.support.annotation.NonNull;

import com.meituan.mtwebkit.MTRenderProcessGoneDetail;
import com.meituan.mtwebkit.MTSslErrorHandler;
import com.meituan.mtwebkit.MTWebResourceError;
import com.meituan.mtwebkit.MTWebResourceRequest;
import com.meituan.mtwebkit.MTWebResourceResponse;

/**
 * What a web view's page does, as the web view adapters hand it on (the WebViewClient side). By
 * default nothing is taken over: no load is overridden or intercepted and errors are ignored.
 */
public abstract class WebViewCallback {

    /** Whether the page took the loss of the render process; false lets the app end. */
    public boolean onRenderProcessGone(WebViewDelegate webView, MTRenderProcessGoneDetail detail) {
        return false;
    }

    public void onPageStarted(WebViewDelegate webView, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebViewDelegate webView, String url) {
    }

    /** A main-frame load failed (the old form, with the error code). */
    public void onReceivedError(WebViewDelegate webView, int errorCode, String description, String failingUrl) {
    }

    /** A load of the page or one of its resources failed. */
    public void onReceivedError(WebViewDelegate webView, @NonNull MTWebResourceRequest request, @NonNull MTWebResourceError error) {
        onReceivedResourceError(webView, request, error);
    }

    public void onReceivedResourceError(WebViewDelegate webView, @NonNull MTWebResourceRequest request, @NonNull MTWebResourceError error) {
    }

    public void onReceivedHttpError(WebViewDelegate webView, @NonNull MTWebResourceRequest request, @NonNull MTWebResourceResponse errorResponse) {
    }

    /** An SSL error: by default the load is cancelled. */
    public void onReceivedSslError(WebViewDelegate webView, MTSslErrorHandler handler, SslError error) {
        if (handler != null) {
            handler.cancel();
        }
    }

    /** A response to use instead of loading the request; null loads it. */
    public MTWebResourceResponse shouldInterceptRequest(WebViewDelegate webView, @NonNull MTWebResourceRequest request) {
        return null;
    }

    public MTWebResourceResponse shouldInterceptRequest(WebViewDelegate webView, @NonNull String url) {
        return interceptStringRequest(webView, url);
    }

    public MTWebResourceResponse interceptStringRequest(WebViewDelegate webView, @NonNull String url) {
        return null;
    }

    public boolean shouldOverrideUrlLoading(WebViewDelegate webView, MTWebResourceRequest request) {
        return false;
    }

    public boolean shouldOverrideUrlLoading(WebViewDelegate webView, String url) {
        return false;
    }
}
