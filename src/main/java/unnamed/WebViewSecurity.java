/*
 * Restricts a WebView: applySecuritySettings reads its settings once and applies each restriction
 * in turn, turning off file and content access, geolocation and mixed content, and removing three
 * JavaScript interfaces by name. Each step is also public and can be applied alone.
 */
package unnamed;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewSecurity {

    public static void disableFileAccess(WebSettings webViewSettings) {
        // 禁用访问文件
        webViewSettings.setAllowFileAccess(false);
        // Stops scripts in file URLs from reading other file URLs; the next line also stops them
        // from reaching content of any origin.
        webViewSettings.setAllowFileAccessFromFileURLs(false);
        webViewSettings.setAllowUniversalAccessFromFileURLs(false);
    }

    public static void applySecuritySettings(WebView webView) {
        // Each step sets its own separate flags, so the order of the calls below does not change
        // the outcome.
        WebSettings settings = webView.getSettings();
        disableFileAccess(settings);
        removeJsInterfaces(webView);
        applyEmptySettings(settings);
        disableGeolocation(settings);
        setMixedContentMode(settings);
        disableContentAccess(settings);
    }

    public static void removeJsInterfaces(WebView webView) {
        //去除一些不用的js接口
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

    public static void applyEmptySettings(WebSettings settings) {
    }

    public static void disableGeolocation(WebSettings settings) {
        // 禁止获取位置信息
        settings.setGeolocationEnabled(false);
    }

    public static void disableContentAccess(WebSettings settings) {
        settings.setAllowContentAccess(false);
    }

    public static void setMixedContentMode(WebSettings settings) {
        // 不允许同时访问http和https
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

}
