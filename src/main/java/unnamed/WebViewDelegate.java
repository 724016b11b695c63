/*
 * Common surface over a web view: script evaluation, JS interfaces, client hooks, back navigation,
 * URL loading, settings, teardown and the underlying Android View from get.
 */
package unnamed;

import android.view.View;

import com.meituan.mtwebkit.MTValueCallback;

public interface WebViewDelegate {

    void evaluateJavascript(String script, MTValueCallback callback);

    void addJavascriptInterface(Object object, String name);

    void setWebViewClient(WebChromeClientAdapter client);

    void setWebChromeClient(WebViewCallback client);

    boolean canGoBack();

    void destroy();

    View get();

    WebViewSettings getSettings();

    String getUrl();

    void goBack();

    void loadUrl(String url);
}
