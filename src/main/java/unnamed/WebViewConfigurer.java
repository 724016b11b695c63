/*
 * Declares a single callback that is handed a WebView to configure.
 */
package unnamed;

import android.webkit.WebView;

public interface WebViewConfigurer {
    void configure(WebView webView);
}
