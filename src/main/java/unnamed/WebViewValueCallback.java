/*
 * Adapts a ValueCallback to Dispatcher3: each received value is cast to String and passed, with
 * the stored handler and WebView, to Dispatcher3.onEvaluateResult.
 */
package unnamed;

import android.webkit.ValueCallback;
import android.webkit.WebView;

final class WebViewValueCallback implements ValueCallback {
    private final Dispatcher3 handler;
    private final WebView webView;

    private WebViewValueCallback(Dispatcher3 handler, WebView webView) {
        this.handler = handler;
        this.webView = webView;
    }

    public static ValueCallback create(Dispatcher3 handler, WebView webView) {
        return new WebViewValueCallback(handler, webView);
    }

    @Override
    public void onReceiveValue(Object value) {
        // A non-String value throws ClassCastException here, while null passes through as a null
        // String.
        Dispatcher3.onEvaluateResult(this.handler, this.webView, (String) value);
    }
}
